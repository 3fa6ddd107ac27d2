/*
 * The account that a queued task acts for: the code reads its number as account, accountId and
 * currentAccount, and reaches that account's controllers through BaseController.
 */
package org.telegram.messenger;

public class AccountInfo extends BaseController {

    private static final AccountInfo[] Instance = new AccountInfo[UserConfig.MAX_ACCOUNT_COUNT];

    public final int account;
    public final int accountId;

    public static AccountInfo getInstance(int num) {
        AccountInfo localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (AccountInfo.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new AccountInfo(num);
                }
            }
        }
        return localInstance;
    }

    public AccountInfo(int num) {
        super(num);
        account = num;
        accountId = num;
    }
}
