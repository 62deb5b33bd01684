/*
 * Plain pair of strings, used as the element type of ApiResult.Valid.
 */
package com.dortatro.androidcallerid;

public class Validation {
    public String Key;
    public String Value;
}
