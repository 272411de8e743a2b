/*
 * Empty generic class with no fields or methods; the response types in these files extend BaseRsp
 * instead.
 */
package com.ellezo.pratt.base;

public class BaseResponse<T> {
}
