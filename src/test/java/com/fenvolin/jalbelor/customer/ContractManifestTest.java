/*
 * Checks ContractManifest built on a ContractInternal. Each of the eleven customer/ contract names
 * must give a sign carrying that name and a viewer for an empty key, and the vip-grade sign must
 * map its own viewer key. Missing, empty, unknown or wrongly cased names must give null, and a
 * null ContractInternal must make the constructor throw.
 */
package com.fenvolin.jalbelor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;

import org.junit.Test;

/** J2: the contract manifest gives the sign of each MVP page by its contract name. */
public class ContractManifestTest {

    private final ContractManifest manifest = new ContractManifest(new ContractInternal());

    @Test
    public void eachContractGivesItsSignAndViewer() {
        String[] names = {"editcustomerinfo", "customereditremarks", "invitereturncustomer", "crmselectregularsay",
                "customervipgrade", "customerremarkinfo", "editlabel", "customercommonlist", "customerlistgeneral",
                "crmworthattentiondetail", "crmeditbatchsms"};
        for (String name : names) {
            IContractSign sign = manifest.getSign("customer/" + name);
            assertEquals("customer/" + name, sign.getName());
            assertNotNull(name, sign.getViewer(""));
        }
        assertEquals("CustomerVipGradeViewer",
                manifest.getSign("customer/customervipgrade").getViewer("customer/vipGrade").getSimpleName());
    }

    @Test
    public void noNameOrAnUnknownOneGivesNoSign() {
        assertNull(manifest.getSign(null));
        assertNull(manifest.getSign(""));
        assertNull(manifest.getSign("customer/unknown"));
        // The lookup is case-sensitive: an upper-case first letter finds nothing.
        assertNull(manifest.getSign("Customer/customervipgrade"));
        // A known sign still gives no viewer for a key it does not map.
        assertNull(manifest.getSign("customer/customervipgrade").getViewer("customer/other"));
    }

    @Test(expected = RuntimeException.class)
    public void aManifestNeedsItsContractInternal() {
        new ContractManifest(null);
    }
}
