/*
 * Declares an empty class with no fields or methods to call.
 */
package com.ellezo.pratt.mine.model;

public class ReceiveCommissionModel {
}
