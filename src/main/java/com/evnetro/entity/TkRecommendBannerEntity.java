/*
 * Serializable type with no fields, so its instances carry no data of their own.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class TkRecommendBannerEntity implements Serializable {
}
