/*
 * Callback that receives a clicked item's view and its position.
 */
package com.evnetro.view.custom.listener;

import android.view.View;

public interface OnItemClickListener {
	public void onItemClick(View itemView, int position);
}
