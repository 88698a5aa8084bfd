/*
 * Stores the signed-in user's profile locally through the UserLocal model, held in a singleton.
 * saveUser replaces any stored user, getUser reads the first stored row back as a UserInfo, and
 * clearUser deletes every row.
 */
package com.telsario.literature.model.local;

import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.model.bean.UserLocal;

public class UserLocalStore {
    public static UserLocalStore getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final UserLocalStore instance = new UserLocalStore();
    }

    private UserLocalStore() {

    }

    public long saveUser(UserInfo user) {
        // A null user stores nothing and returns 0.
        if (user == null) {
            return 0;
        }
        UserLocal localUser = new UserLocal(user);
        if (getUser() == null) {
            return UserLocal.save(localUser);
        } else {
            // Existing rows are deleted first, so getUser, which reads the first row, returns the
            // new user.
            clearUser();
            return UserLocal.save(localUser);
        }
    }

    public UserInfo getUser() {
        // If no row is stored, the null result here makes getUser return null.
        UserLocal localUser = UserLocal.first(UserLocal.class);
        if (localUser == null) {
            return null;
        } else {
            return localUser.toUser();
        }
    }

    public void clearUser() {
        UserLocal.deleteAll(UserLocal.class);
    }
}
