package com.ellezo.pratt.home.model;

/**
 * Description: 热门项目的返回数据
 */
public class HomeHotProductRsp extends HomeNoviceProductRsp {
}
