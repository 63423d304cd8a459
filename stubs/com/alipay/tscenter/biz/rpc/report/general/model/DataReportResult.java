// Stand-in for Alipay security SDK's DataReportResult (the answer to an upload).
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportResult {
    public boolean success;
    public String resultCode;
}
