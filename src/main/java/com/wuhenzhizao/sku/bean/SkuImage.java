package com.wuhenzhizao.sku.bean;

/**
 * The image of one attribute value, held by SkuItemView for its host.
 */
public class SkuImage {
}
