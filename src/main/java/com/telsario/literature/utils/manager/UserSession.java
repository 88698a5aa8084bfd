/*
 * Holds the signed-in user and the device client id for the whole app, as a singleton built on
 * first use. The current UserInfo comes from UserAccountRepository first. Failing that, it comes
 * from user.xml in the external directory, then from the copy in the cache directory. Most stored
 * values are DES-encrypted with the fixed key field and Base64-encoded. Every write goes to both
 * directories so either copy can restore the session, and state changes are pushed into the static
 * ReaderApplication.isLoggedIn and ReaderApplication.clientId fields.
 */
package com.telsario.literature.utils.manager;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.model.network.UserAccountRepository;
import com.telsario.literature.utils.DesUtils;
import com.telsario.literature.utils.FileManager;
import com.telsario.literature.utils.StringCipher;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.config.AppConfig;
import com.orm.SugarContext;

import java.util.Map;

public class UserSession {


    private UserInfo userInfo;
    /**
     * A blank id or "0" both count as no client id; getClientId re-reads the files in either case.
     */
    private String clientId = "0";
    private final String encryptionKey = "DES_KEY_PLACEHOLDER";

    /**
     * getSugarContext throws NullPointerException when Sugar ORM has not been initialized, so the
     * catch initializes it before getUserInfo reads the repository. The login flag is then true
     * only for a user with a non-blank userName.
     */
    private UserSession() {
        try {
            SugarContext.getSugarContext();
        } catch (NullPointerException npe) {
            SugarContext.init(ReaderApplication.instance);
        }
        getUserInfo();
        ReaderApplication.isLoggedIn =  userInfo!=null&&!ValidateUtils.isBlank(userInfo.userName);
    }

    public static UserSession getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * encrypt returns null for empty input or on failure, and putIfPresent skips such values, so
     * those fields are left out of the map. platForm is the only value stored unencrypted.
     */
    private void persistUser(UserInfo user,String cid) {
        ArrayMap<String, String> info = new ArrayMap<>();
        String userDir = AppConfig.externalPreadDir + AppConfig.userDirName;
        String cacheUserDir = AppConfig.appCacheDir + AppConfig.userDirName;
        putIfPresent(info, "cid", encrypt(cid));
        if (user!=null) {
            putIfPresent(info, "username", encrypt(user.userName));
            putIfPresent(info, "openId", encrypt(user.openId));
            putIfPresent(info, "token", encrypt(user.token));
            putIfPresent(info, "platForm", user.platForm);
            putIfPresent(info, "unionId", encrypt(user.unionId));
        }
        FileManager.writeMap(userDir, "user.xml", info);
        FileManager.writeMap(cacheUserDir, "user.xml", info);
    }

    private void putIfPresent(Map<String, String> info, String key, String value) {
        if (info!=null&&!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value)) {
            info.put(key, value);
        }
    }


    /**
     * Returns an empty string both for empty input and for any decode or decryption failure, so
     * callers never get null.
     */
    private String decrypt(String dataString) {
        if (!TextUtils.isEmpty(dataString)) {
            byte[] data = null;
            try {
                data = DesUtils.decrypt(DesUtils.decodeBase64(dataString), encryptionKey);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            return new String(data);
        }
        return "";
    }

    /**
     * Unlike decrypt, a value that fails to decode or decrypt is returned unchanged. Plain-text
     * openId, token and unionId values are therefore still read.
     */
    private String decryptStored(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return new String(DesUtils.decrypt(DesUtils.decodeBase64(value), encryptionKey));
        } catch (Exception e) {
            return value;
        }
    }

    private String encrypt(String plainText) {
        if (!TextUtils.isEmpty(plainText)) {
            try {
                return DesUtils.encodeBase64(DesUtils.encrypt(plainText.getBytes(), encryptionKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }




    /**
     * Deletes both files and writes back only the encrypted cid. Signing out thus keeps the client
     * id and drops all user fields.
     */
    private void resetUserFile(String cid) {
        ArrayMap<String, String> info = new ArrayMap<>();
        String userDir = AppConfig.externalPreadDir + AppConfig.userDirName;
        String cacheUserDir = AppConfig.appCacheDir + AppConfig.userDirName;
        FileManager.deleteFile(userDir, "user.xml");
        FileManager.deleteFile(cacheUserDir, "user.xml");
        putIfPresent(info, "cid", encrypt(cid));
        FileManager.writeMap(userDir, "user.xml", info);
        FileManager.writeMap(cacheUserDir, "user.xml", info);
    }

    /**
     * userInfo is first replaced by an empty UserInfo, so even with no files it ends up non-null
     * with blank fields. The cache copy is read only when the external copy is missing or empty.
     * Any exception is recorded in error.xml beside user.xml.
     */
    private void loadUserFromStorage() {
        try {
            userInfo = new UserInfo();
            String [] keys = {"cid","username","openId",
                "platForm","token","unionId"};
            String path = AppConfig.externalPreadDir + AppConfig.userDirName;
            Map<String, String> readMap = FileManager.readMap(path, "user.xml", keys);
            if (readMap!=null&&readMap.size()>0 ) {
                userInfo.userName = decrypt(readMap.get("username"));
                // A missing cid still overwrites clientId with decrypt's result. The non-empty
                // check below then keeps ReaderApplication.clientId from being changed.
                clientId = decrypt(readMap.get("cid"));
                userInfo.openId = decryptStored(readMap.get("openId"));
                userInfo.platForm= TextUtils.isEmpty(readMap.get("platForm"))?"":readMap.get("platForm");
                userInfo.token = decryptStored(readMap.get("token"));
                userInfo.unionId = decryptStored(readMap.get("unionId"));
            }else {
                readMap = FileManager.readMap(AppConfig.appCacheDir + AppConfig.userDirName, "user.xml", keys);
                if (readMap!=null&&readMap.size()>0 ) {
                    userInfo.userName = decrypt(readMap.get("username"));
                    clientId = decrypt(readMap.get("cid"));
                    userInfo.openId = decryptStored(readMap.get("openId"));
                    userInfo.platForm= TextUtils.isEmpty(readMap.get("platForm"))?"":readMap.get("platForm");
                    userInfo.token = decryptStored(readMap.get("token"));
                    userInfo.unionId = decryptStored(readMap.get("unionId"));
                }
            }
            if (!TextUtils.isEmpty(clientId)) {
                ReaderApplication.clientId = clientId;
            }
        } catch (Exception e) {
            ArrayMap<String, String> error = new ArrayMap<>();
            error.put("error", "error:" + e.getMessage());
            FileManager.writeMap(AppConfig.externalPreadDir + AppConfig.userDirName, "error.xml", error);
            e.printStackTrace();
        }
    }

    /**
     * When the new info has the same userName and a blank openId, the stored openId, platForm,
     * unionId and token are carried over. For example, a profile refresh for the same name without
     * an openId keeps the old token. That case also skips rewriting user.xml. The info is always
     * saved to UserAccountRepository, and this method only ever sets the login flag to true.
     */
    public void setUserInfo(UserInfo mUserInfo) {
       if (mUserInfo!=null) {
           boolean userIsTheSame = this.userInfo != null && this.userInfo.userName != null &&
               this.userInfo.userName.equals(mUserInfo.userName)&&
               ValidateUtils.isBlank(mUserInfo.openId);// no openId in the new info
           if (userIsTheSame) {
               mUserInfo.openId =this.userInfo.openId;
               mUserInfo.platForm =this.userInfo.platForm;
               mUserInfo.unionId =this.userInfo.unionId;
               mUserInfo.token =this.userInfo.token;
           }
           this.userInfo = mUserInfo;
           UserAccountRepository.getInstance().saveUserInfo(mUserInfo);
           if (!TextUtils.isEmpty(this.userInfo.userName)) {
               ReaderApplication.isLoggedIn = true;
           }
           if (!userIsTheSame) {
               persistUser(this.userInfo, clientId);
           }
       }
    }

    /**
     * The field is always replaced; the static copy and the files change only for a non-empty id.
     */
    public void setClientId(String t) {
        this.clientId = t;
        if (!TextUtils.isEmpty(this.clientId)) {
            ReaderApplication.clientId = clientId;
            persistUser(this.userInfo, t);
        }
    }

    /**
     * For a blank or "0" id, the cid is re-read from the external file, then from the cache file.
     * If neither file exists, the field keeps its value. "0" is returned only when the field is
     * still null.
     */
    public String getClientId() {
        if (ValidateUtils.isBlank(clientId) || "0".equals(clientId.trim())) {
            String path = AppConfig.externalPreadDir + AppConfig.userDirName;
            String [] keys = {"cid"};
            Map<String, String> readMap = FileManager.readMap(path, "user.xml", keys);
            if (readMap!=null&&readMap.size()>0) {
                 clientId = decrypt(readMap.get("cid"));
            } else {
                readMap = FileManager.readMap(AppConfig.appCacheDir + AppConfig.userDirName, "user.xml", keys);
                if (readMap!=null&&readMap.size()>0) {
                    clientId = decrypt(readMap.get("cid"));
                }
            }
            if (clientId == null) {
                return "0";
            }
        }
        return clientId;
    }


    /**
     * Clears only the in-memory user and the files; ReaderApplication.isLoggedIn is not changed
     * here.
     */
    public void clearUser() {
        userInfo = new UserInfo();
        resetUserFile(clientId);
    }

    /**
     * Returns null when there is no user; otherwise the userName is passed through
     * StringCipher.encryptUserData.
     */
    public String getEncryptedUserName() {
        if (userInfo == null) {
            return null;
        }
        return StringCipher.encryptUserData(userInfo.userName);
    }


    // One thread at a time: the field is set to null for a moment while the user is reloaded, and io threads call this too.
    public synchronized UserInfo getUserInfo() {
        // The repository is tried first, and the files are read only when it has no named user.
        // When it does have one, the static client id is refreshed through getClientId.
        if (userInfo == null||TextUtils.isEmpty(userInfo.userName)) {
            userInfo = UserAccountRepository.getInstance().getCurrentUser();
            if (userInfo == null||TextUtils.isEmpty(userInfo.userName)) {
                loadUserFromStorage();
            } else {
                ReaderApplication.clientId = getClientId();
            }
        }
        return userInfo;
    }

    public String getUserPhone() {
        return getUserInfo().userPhone;
    }

    public boolean hasReceivedAward() {
        // Requires both a non-empty phone and getAwardStatus equal to 1.
        return !TextUtils.isEmpty(getUserPhone()) && getUserInfo().getAwardStatus == 1;
    }

    /**
     * 判断是否是游客
     */
    public boolean isGuest() {
        // Reads the field directly without reloading, so a user that has not been loaded yet
        // counts as a guest.
        return userInfo == null || "0".equals(userInfo.userId);
    }

    /**
     * 获取用户ID
     */
    public String getUserId() {
        // Returns an empty string when no user name is known, and null when the repository has no
        // current user. The id always comes from the repository, never from the cached field.
        if (ValidateUtils.isBlank(getCurrentUserName())) {
            return "";
        }
        if (UserAccountRepository.getInstance().getCurrentUser() != null) {
            return UserAccountRepository.getInstance().getCurrentUser().userId;
        }
        return null;
    }

    public String getCurrentUserName() {
        // Uses the field if it already has a name; otherwise reloads through the synchronized
        // getUserInfo.
        return (this.userInfo!= null && !ValidateUtils.isBlank(this.userInfo.userName)?this.userInfo:getUserInfo()).userName;
    }

    public boolean hasBoundPhone() {
        // Checks only the field, with no reload.
        if (userInfo==null) return false;
        return !TextUtils.isEmpty(userInfo.userPhone);
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, so the constructor runs
     * exactly once, lazily, without explicit locking.
     */
    private static class SingletonHolder {
        private static final UserSession INSTANCE = new UserSession();
    }
}
