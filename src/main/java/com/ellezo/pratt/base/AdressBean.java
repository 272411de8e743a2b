package com.ellezo.pratt.base;

/**
 * Address dictionary entry; AddressDictManager takes lists of its change records.
 */
public class AdressBean {

    public static class ChangeRecordsBean {
    }
}
