/*
 * Declares an empty package-private class with no fields or behaviour.
 */
package com.ellezo.pratt.widget;

class CalendarProperties {

}
