/*
 * Plain data holder for a service reply, with its validation entries kept as Validation key-value
 * pairs in Valid.
 */
package com.dortatro.androidcallerid;

import java.util.List;

public class ApiResult {
    public String RedirectUrl;
    public int Status;
    public String Message;
    public List<Validation> Valid;
    public String Result;
    public int RecordCount;
    public int ID;
}
