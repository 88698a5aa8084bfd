/*
 * Callback for third-party login: success with user details, or cancel.
 */
package com.telsario.literature.utils.share;

public interface ThirdLoginListener {

    void onLoginSuccess(String userId, String accessToken, String nickname, String faceUrl);

    void onCancel();
}
