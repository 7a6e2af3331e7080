/*
 * Implemented by the game to learn which account has just logged in.
 */
package com.sh.androidptsdk.utils;

import com.sh.androidptsdk.common.entity.AccountInfo;

public interface DGGObserver {

    void OnLoginNotify(AccountInfo accountInfo);
}
