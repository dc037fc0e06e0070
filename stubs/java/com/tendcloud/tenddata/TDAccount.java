// Stand-in for TalkingData's TDAccount (com.tendcloud.tenddata), which no registry here serves:
// only the account type the app reports.
package com.tendcloud.tenddata;

public class TDAccount {

    public enum AccountType {
        REGISTERED
    }
}
