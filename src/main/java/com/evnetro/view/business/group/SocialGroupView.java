package com.evnetro.view.business.group;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.group.GroupDetailEntity;

/**
 * Only success is declared here; loading, content and error states come from BaseSecondView.
 */
public interface SocialGroupView extends BaseSecondView {

    void getGroupDetailSuccess(GroupDetailEntity entity);

}
