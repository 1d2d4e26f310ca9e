/*
 * Holds six ThirdAdEntity slots as a plain bean that, unlike the ad holders above, does not
 * implement Serializable. Each getter returns its field unchanged and each setter replaces it,
 * with no checks or defaults, so an unset slot reads as null.
 */
package com.evnetro.entity;

public class ThirdAdListEntity {
	/**
	 * The accessors keep the underscored names, so index_position_ads is read with
	 * getIndex_position_ads. The accessors appear in a different order from the fields, which has
	 * no effect.
	 */
	private ThirdAdEntity index_position_ads;
	private ThirdAdEntity receive_token_video_ads;
	private ThirdAdEntity withdraw_confirm_ads;
	private ThirdAdEntity withdraw_web_ads;
	private ThirdAdEntity h5_video_ads;
	private ThirdAdEntity start_web_ads;
	
	public ThirdAdEntity getH5_video_ads() {
		return h5_video_ads;
	}
	public void setH5_video_ads(ThirdAdEntity h5_video_ads) {
		this.h5_video_ads = h5_video_ads;
	}
	public ThirdAdEntity getReceive_token_video_ads() {
		return receive_token_video_ads;
	}
	public void setReceive_token_video_ads(ThirdAdEntity receive_token_video_ads) {
		this.receive_token_video_ads = receive_token_video_ads;
	}
	public ThirdAdEntity getWithdraw_confirm_ads() {
		return withdraw_confirm_ads;
	}
	public void setWithdraw_confirm_ads(ThirdAdEntity withdraw_confirm_ads) {
		this.withdraw_confirm_ads = withdraw_confirm_ads;
	}
	public ThirdAdEntity getWithdraw_web_ads() {
		return withdraw_web_ads;
	}
	public void setWithdraw_web_ads(ThirdAdEntity withdraw_web_ads) {
		this.withdraw_web_ads = withdraw_web_ads;
	}
	public ThirdAdEntity getIndex_position_ads() {
		return index_position_ads;
	}
	public void setIndex_position_ads(ThirdAdEntity index_position_ads) {
		this.index_position_ads = index_position_ads;
	}
	public ThirdAdEntity getStart_web_ads() {
		return start_web_ads;
	}
	public void setStart_web_ads(ThirdAdEntity start_web_ads) {
		this.start_web_ads = start_web_ads;
	}
}
