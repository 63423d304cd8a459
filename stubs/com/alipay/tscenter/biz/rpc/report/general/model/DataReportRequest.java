// Stand-in for Alipay security SDK's DataReportRequest (the device data an upload carries).
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportRequest {
}
