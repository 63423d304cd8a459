package com.lorbelor;

import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult;

/* Collects a bank account for the payments plugin and keeps its result. */
public class CollectBankAccountLauncherFragment {
    /** The collection's result, or null while it runs. */
    public CollectBankAccountResult result;

    public static void r(CollectBankAccountLauncherFragment fragment, CollectBankAccountResult result) {
        fragment.result = result;
    }
}
