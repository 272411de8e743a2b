/*
 * Holds no fields, so an instance adds no parameters to a request.
 */
package com.ellezo.pratt.home.model;

import java.io.Serializable;

public class NewsFlashReqData implements Serializable{

    /** 暂无参数*/

}
