/*
 * Signs the customer/editlabel contract, the same name the flyer reports, and maps viewer names to
 * EditLabelViewer. Construction throws RuntimeException when no ContractInternal is given.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editlabel;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

/**
 * 类EditLabelContract对应的签名，连接EditLabelContract与EditLabelViewer。
 */
final public class Sign_EditLabelContract implements IContractSign {

    public Sign_EditLabelContract(ContractInternal contractInternal) {
        if (contractInternal == null) {
            throw new RuntimeException();
        }
    }

    @Override
    public Class<? extends IViewer> getViewer(String viewerName) {
        // Null or empty names select EditLabelViewer; any other name yields null.
        if (viewerName == null || "".equals(viewerName)
                || "".equals(viewerName)) {
            return EditLabelViewer.class;
        }
        return null;
    }

    @Override
    public String getName() {
        return "customer/editlabel";
    }


}
