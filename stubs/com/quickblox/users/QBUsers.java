// Stand-in for the QuickBlox SDK (not served): user accounts and the signed-in session, kept in
// one in-process store for the whole JVM. Users come back without their password, as from the
// service.
package com.quickblox.users;

import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.server.LocalPerformer;
import com.quickblox.core.server.Performer;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class QBUsers {
    private static final Map<Integer, QBUser> USERS = new LinkedHashMap<>();
    private static int lastId;
    private static Integer sessionUserId;

    public static Performer<QBUser> signUp(final QBUser user) {
        return new LocalPerformer<>(() -> {
            synchronized (USERS) {
                if (user.getLogin() == null || user.getLogin().isEmpty()) {
                    throw new QBResponseException(422, "login can't be blank");
                }
                if (user.getPassword() == null || user.getPassword().isEmpty()) {
                    throw new QBResponseException(422, "password can't be blank");
                }
                for (QBUser stored : USERS.values()) {
                    if (user.getLogin().equals(stored.getLogin())) {
                        throw new QBResponseException(422, "login has already been taken");
                    }
                    if (user.getExternalId() != null && user.getExternalId().equals(stored.getExternalId())) {
                        throw new QBResponseException(422, "external user id has already been taken");
                    }
                }
                QBUser stored = new QBUser(user);
                stored.setId(++lastId);
                stored.setLastRequestAt(null);
                USERS.put(stored.getId(), stored);
                return publicCopy(stored);
            }
        });
    }

    public static Performer<QBUser> signIn(final QBUser user) {
        return new LocalPerformer<>(() -> {
            synchronized (USERS) {
                QBUser stored = checkPassword(lookup(user.getLogin(), true), user.getPassword());
                // The session is only this static user id, shared by the whole process: no session
                // token is made, unlike the SDK's sign-in, and a new sign-in replaces any earlier
                // user.
                sessionUserId = stored.getId();
                stored.setLastRequestAt(new Date());
                return publicCopy(stored);
            }
        });
    }

    public static Performer<Void> signOut() {
        return new LocalPerformer<>(() -> {
            synchronized (USERS) {
                sessionUserId = null;
                return null;
            }
        });
    }

    public static Performer<QBUser> getUser(final int id) {
        return new LocalPerformer<>(() -> {
            synchronized (USERS) {
                return publicCopy(find(id));
            }
        });
    }

    public static Performer<QBUser> getUserByLogin(final String login) {
        return new LocalPerformer<>(() -> {
            synchronized (USERS) {
                return publicCopy(findBy(login, true));
            }
        });
    }

    public static Performer<QBUser> getUserByExternalId(final String externalId) {
        return new LocalPerformer<>(() -> {
            synchronized (USERS) {
                return publicCopy(findBy(externalId, false));
            }
        });
    }

    public static Performer<ArrayList<QBUser>> getUsersByIDs(final Collection<Integer> ids, final QBPagedRequestBuilder builder) {
        return new LocalPerformer<>(() -> {
            synchronized (USERS) {
                ArrayList<QBUser> found = new ArrayList<>();
                for (QBUser stored : USERS.values()) {
                    if (ids.contains(stored.getId())) found.add(publicCopy(stored));
                }
                int from = Math.min(found.size(), (builder.getPage() - 1) * builder.getPerPage());
                return new ArrayList<>(found.subList(from, Math.min(found.size(), from + builder.getPerPage())));
            }
        });
    }

    /**
     * Changes the signed-in user's login, full name, external id and custom data (the avatar URL
     * in this app); null fields stay as they are. The password is not changed here.
     */
    public static Performer<QBUser> updateUser(final QBUser user) {
        return new LocalPerformer<>(() -> {
            synchronized (USERS) {
                if (sessionUserId == null) throw new QBResponseException(401, "Unauthorized");
                if (!sessionUserId.equals(user.getId())) throw new QBResponseException(403, "Forbidden");
                QBUser stored = USERS.get(sessionUserId);
                for (QBUser other : USERS.values()) {
                    if (other != stored && user.getLogin() != null && user.getLogin().equals(other.getLogin())) {
                        throw new QBResponseException(422, "login has already been taken");
                    }
                }
                if (user.getLogin() != null) stored.setLogin(user.getLogin());
                if (user.getFullName() != null) stored.setFullName(user.getFullName());
                if (user.getExternalId() != null) stored.setExternalId(user.getExternalId());
                if (user.getCustomData() != null) stored.setCustomData(user.getCustomData());
                return publicCopy(stored);
            }
        });
    }

    // The members below are the stand-in's own: the chat, content and push parts of the store use them.

    /** The user signed in through signIn, or null. */
    public static Integer getSessionUserId() {
        synchronized (USERS) {
            return sessionUserId;
        }
    }

    /** Checks id (or login) and password as a chat log-in does, and returns the user without password. */
    public static QBUser authenticate(QBUser user) throws QBResponseException {
        synchronized (USERS) {
            QBUser stored = checkPassword(user.getId() != null ? USERS.get(user.getId()) : lookup(user.getLogin(), true), user.getPassword());
            stored.setLastRequestAt(new Date());
            return publicCopy(stored);
        }
    }

    private static QBUser checkPassword(QBUser stored, String password) throws QBResponseException {
        if (stored == null || stored.getPassword() == null || !stored.getPassword().equals(password)) {
            throw new QBResponseException(401, "Unauthorized");
        }
        return stored;
    }

    private static QBUser find(int id) throws QBResponseException {
        QBUser stored = USERS.get(id);
        if (stored == null) throw new QBResponseException(404, "Entity you are looking for was not found.");
        return stored;
    }

    private static QBUser findBy(String key, boolean byLogin) throws QBResponseException {
        QBUser stored = lookup(key, byLogin);
        if (stored == null) throw new QBResponseException(404, "Entity you are looking for was not found.");
        return stored;
    }

    private static QBUser lookup(String key, boolean byLogin) {
        for (QBUser stored : USERS.values()) {
            if (key != null && key.equals(byLogin ? stored.getLogin() : stored.getExternalId())) return stored;
        }
        return null;
    }

    private static QBUser publicCopy(QBUser stored) {
        QBUser copy = new QBUser(stored);
        copy.setPassword(null);
        return copy;
    }
}
