// Stand-in for Alipay security SDK's report uploader (named za.a_2 in the code): b_3 is the RPC service, d the last upload's result.
package za;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public class a_2 {
    public static DataReportResult d;

    public Object b_3;
}
