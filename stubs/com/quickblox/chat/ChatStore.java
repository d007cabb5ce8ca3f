// Part of the in-process QuickBlox stand-in (the SDK is not served): the chat service's state,
// one store for the whole JVM. Dialogs with their occupants and history, the users who hid a
// dialog or a message, privacy lists with the active one per user, and system messages waiting
// for their recipient. Ids are assigned here.
package com.quickblox.chat;

import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.model.QBPrivacyList;
import com.quickblox.chat.model.QBPrivacyListItem;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ChatStore {

    private static class Dialog {
        String id;
        String name;
        QBDialogType type;
        List<Integer> occupants = new ArrayList<>();
        Integer userId;
        long createdAt;
        long updatedAt;
        final Set<Integer> hiddenFor = new HashSet<>();
        final List<QBChatMessage> messages = new ArrayList<>();
    }

    private static final Map<String, Dialog> DIALOGS = new LinkedHashMap<>();
    private static final Map<String, Set<Integer>> HIDDEN_MESSAGES = new HashMap<>();
    private static final Map<Integer, Map<String, QBPrivacyList>> PRIVACY_LISTS = new HashMap<>();
    private static final Map<Integer, String> ACTIVE_LISTS = new HashMap<>();
    private static final Map<Integer, List<QBChatMessage>> PENDING_SYSTEM_MESSAGES = new HashMap<>();
    /**
     * The counter starts at the start time shifted left by 16 bits and only counts up under the
     * lock, so every id is new, and as 24 zero-padded hex digits the ids sort as text in creation
     * order.
     */
    private static long lastId = System.currentTimeMillis() << 16;
    /**
     * This is a counter, not a time, so updatedAt only ranks dialogs by their latest change.
     */
    private static long lastUpdate;

    static synchronized String newId() {
        return String.format("%024x", ++lastId);
    }

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    static synchronized QBChatDialog createDialog(int userId, QBChatDialog request) throws QBResponseException {
        List<Integer> occupants = new ArrayList<>(Collections.singletonList(userId));
        for (Integer occupant : request.getOccupants()) {
            if (occupant != null && !occupants.contains(occupant)) {
                QBUsers.getUser(occupant).perform();
                occupants.add(occupant);
            }
        }
        // With no type given, two occupants make a private dialog and any other count makes a
        // group; for example, user 3 asking for occupants [7] gives [3, 7] and PRIVATE.
        QBDialogType type = request.getType() != null ? request.getType() : occupants.size() == 2 ? QBDialogType.PRIVATE : QBDialogType.GROUP;
        if (type == QBDialogType.PRIVATE) {
            if (occupants.size() != 2) throw new QBResponseException(422, "A private dialog has exactly one opponent");
            // An existing private dialog with the same pair is returned and unhidden for its
            // creator instead of making a second one.
            for (Dialog dialog : DIALOGS.values()) {
                if (dialog.type == QBDialogType.PRIVATE && dialog.occupants.containsAll(occupants)) {
                    dialog.hiddenFor.remove(userId);
                    return view(dialog, userId);
                }
            }
        }
        Dialog dialog = new Dialog();
        dialog.id = newId();
        dialog.name = request.getName();
        dialog.type = type;
        dialog.occupants = occupants;
        dialog.userId = userId;
        dialog.createdAt = nowSeconds();
        dialog.updatedAt = ++lastUpdate;
        DIALOGS.put(dialog.id, dialog);
        return view(dialog, userId);
    }

    static synchronized ArrayList<QBChatDialog> dialogs(final int userId, QBDialogType type, QBRequestGetBuilder builder) throws QBResponseException {
        List<Dialog> found = new ArrayList<>();
        for (Dialog dialog : DIALOGS.values()) {
            if (dialog.occupants.contains(userId) && !dialog.hiddenFor.contains(userId) && (type == null || dialog.type == type)) {
                found.add(dialog);
            }
        }
        final String field = builder == null ? null : builder.getSortField();
        Comparator<Dialog> order = (a, b) -> {
            if ("last_message_date_sent".equals(field)) return Long.compare(lastDate(a), lastDate(b));
            if ("created_at".equals(field)) return Long.compare(a.createdAt, b.createdAt);
            return Long.compare(a.updatedAt, b.updatedAt);
        };
        Collections.sort(found, order);
        // With no sort field the result is the most recently changed first; with a field it is
        // ascending unless the builder asks for descending.
        if (field == null || builder.isSortDescending()) Collections.reverse(found);
        ArrayList<QBChatDialog> views = new ArrayList<>();
        for (Dialog dialog : page(found, builder)) views.add(view(dialog, userId));
        return views;
    }

    static synchronized QBChatDialog dialog(int userId, String dialogId) throws QBResponseException {
        return view(occupied(userId, dialogId), userId);
    }

    /** Hides the dialog from this user; a forced delete, by its creator only, removes it for all. */
    static synchronized void deleteDialog(int userId, String dialogId, boolean force) throws QBResponseException {
        Dialog dialog = occupied(userId, dialogId);
        if (!force) {
            dialog.hiddenFor.add(userId);
        } else if (dialog.userId.equals(userId)) {
            DIALOGS.remove(dialogId);
        } else {
            throw new QBResponseException(403, "Only the owner of the dialog can delete it for everyone");
        }
    }

    static synchronized ArrayList<QBChatMessage> messages(int userId, String dialogId, QBRequestGetBuilder builder, boolean markAsRead) throws QBResponseException {
        List<QBChatMessage> found = new ArrayList<>();
        for (QBChatMessage message : occupied(userId, dialogId).messages) {
            if (!hidden(message, userId)) found.add(message);
        }
        // Sorted by date sent; messages of the same second keep the order they were sent in.
        Collections.sort(found, (a, b) -> Long.compare(a.getDateSent(), b.getDateSent()));
        if (builder != null && builder.isSortDescending()) Collections.reverse(found);
        ArrayList<QBChatMessage> copies = new ArrayList<>();
        for (QBChatMessage message : page(found, builder)) {
            // Only the page returned is marked, and never the reader's own messages; mark may tell
            // the sender about it.
            if (markAsRead && !Integer.valueOf(userId).equals(message.getSenderId())) {
                mark(message, userId, true);
            }
            copies.add(new QBChatMessage(message));
        }
        return copies;
    }

    /**
     * Completes and keeps a message sent by senderId: id, dialog, sender, private recipient and
     * date, sent and read by the sender. It is kept only when saved to history, and refused when
     * a privacy list blocks it. Gives back the copy to deliver.
     */
    static synchronized QBChatMessage send(int senderId, String dialogId, QBChatMessage message, boolean save) throws QBResponseException {
        Dialog dialog = occupied(senderId, dialogId);
        Integer recipientId = null;
        if (dialog.type == QBDialogType.PRIVATE) {
            for (Integer occupant : dialog.occupants) {
                // In a private dialog the recipient is the one occupant who is not the sender.
                if (occupant != senderId) recipientId = occupant;
            }
            // This is refused if the recipient's active list denies the sender in any way, or the
            // sender's own list denies the recipient with the mutual flag; a one-way block by the
            // sender alone lets the message through.
            if (blocks(recipientId, senderId, false) || blocks(senderId, recipientId, true)) {
                throw new QBResponseException(403, "The recipient does not accept messages from this user");
            }
        }
        if (message.getId() == null) message.setId(newId());
        message.setDialogId(dialogId);
        message.setSenderId(senderId);
        message.setRecipientId(recipientId);
        // A date set by the caller is kept, and 0 counts as unset.
        if (message.getDateSent() == 0) message.setDateSent(nowSeconds());
        message.setDeliveredIds(new ArrayList<>(Collections.singletonList(senderId)));
        message.setReadIds(new ArrayList<>(Collections.singletonList(senderId)));
        QBChatMessage stored = new QBChatMessage(message);
        if (save) {
            dialog.messages.add(stored);
            // A saved message unhides the dialog for every occupant who had hidden it.
            dialog.hiddenFor.clear();
            dialog.updatedAt = ++lastUpdate;
        }
        return new QBChatMessage(stored);
    }

    static synchronized boolean isOccupant(int userId, String dialogId) {
        Dialog dialog = DIALOGS.get(dialogId);
        return dialog != null && dialog.occupants.contains(userId);
    }

    static synchronized void markDelivered(int userId, String messageId) {
        QBChatMessage message = find(messageId);
        if (message != null) mark(message, userId, false);
    }

    static synchronized void markRead(int userId, String messageId) {
        QBChatMessage message = find(messageId);
        if (message != null && isOccupant(userId, message.getDialogId())) mark(message, userId, true);
    }

    /** Records that userId received (and, if read, read) the message, and tells its sender. */
    private static void mark(QBChatMessage message, int userId, boolean read) {
        if (!message.getDeliveredIds().contains(userId)) {
            message.getDeliveredIds().add(userId);
            QBChatService.getInstance().reportStatus(message, userId, false);
        }
        if (read && !message.getReadIds().contains(userId)) {
            message.getReadIds().add(userId);
            QBChatService.getInstance().reportStatus(message, userId, true);
        }
    }

    /** Hides the message from this user; a forced delete, by its sender only, removes it for all. */
    static synchronized void deleteMessage(int userId, String messageId, boolean force) throws QBResponseException {
        QBChatMessage message = find(messageId);
        // A message this user already hid counts as not found, just like one in a dialog they are
        // not in.
        if (message == null || !isOccupant(userId, message.getDialogId()) || hidden(message, userId)) {
            throw new QBResponseException(404, "Entity you are looking for was not found.");
        }
        if (!force) {
            if (!HIDDEN_MESSAGES.containsKey(messageId)) HIDDEN_MESSAGES.put(messageId, new HashSet<Integer>());
            HIDDEN_MESSAGES.get(messageId).add(userId);
        } else if (message.getSenderId().equals(userId)) {
            DIALOGS.get(message.getDialogId()).messages.remove(message);
        } else {
            throw new QBResponseException(403, "Only the sender can delete a message for everyone");
        }
    }

    static synchronized void queueSystemMessage(int senderId, QBChatMessage message) {
        if (message.getRecipientId() == null) throw new IllegalArgumentException("A system message needs a recipient id");
        message.setId(newId());
        message.setSenderId(senderId);
        message.setDateSent(nowSeconds());
        if (!PENDING_SYSTEM_MESSAGES.containsKey(message.getRecipientId())) {
            PENDING_SYSTEM_MESSAGES.put(message.getRecipientId(), new ArrayList<QBChatMessage>());
        }
        PENDING_SYSTEM_MESSAGES.get(message.getRecipientId()).add(new QBChatMessage(message));
    }

    static synchronized List<QBChatMessage> takeSystemMessages(int userId) {
        // Removing the queue hands each waiting message out once, and a user with none gets an
        // empty list.
        List<QBChatMessage> pending = PENDING_SYSTEM_MESSAGES.remove(userId);
        return pending == null ? new ArrayList<QBChatMessage>() : pending;
    }

    static synchronized QBPrivacyList privacyList(int userId, String name) throws QBChatException {
        QBPrivacyList list = lists(userId).get(name);
        if (list == null) throw new QBChatException("item-not-found: no privacy list " + name);
        return new QBPrivacyList(list);
    }

    static synchronized void setPrivacyList(int userId, QBPrivacyList list) {
        lists(userId).put(list.getName(), new QBPrivacyList(list));
    }

    static synchronized void deletePrivacyList(int userId, String name) {
        lists(userId).remove(name);
    }

    static synchronized void setActivePrivacyList(int userId, String name) throws QBChatException {
        if (name == null) {
            ACTIVE_LISTS.remove(userId);
            return;
        }
        // The name is looked up first, so an unknown name throws before it becomes active.
        privacyList(userId, name);
        ACTIVE_LISTS.put(userId, name);
    }

    /** True when owner's active privacy list denies other (only its mutual rules, if mutualOnly). */
    private static boolean blocks(Integer owner, Integer other, boolean mutualOnly) {
        QBPrivacyList active = lists(owner).get(ACTIVE_LISTS.get(owner));
        if (active == null || active.getItems() == null) return false;
        for (QBPrivacyListItem item : active.getItems()) {
            if (item.getType() == QBPrivacyListItem.Type.USER_ID && !item.isAllow() && String.valueOf(other).equals(item.getValueForType())
                    && (item.isMutualBlock() || !mutualOnly)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, QBPrivacyList> lists(Integer userId) {
        if (!PRIVACY_LISTS.containsKey(userId)) PRIVACY_LISTS.put(userId, new HashMap<String, QBPrivacyList>());
        return PRIVACY_LISTS.get(userId);
    }

    private static Dialog occupied(int userId, String dialogId) throws QBResponseException {
        Dialog dialog = DIALOGS.get(dialogId);
        if (dialog == null || !dialog.occupants.contains(userId)) {
            throw new QBResponseException(404, "Entity you are looking for was not found.");
        }
        return dialog;
    }

    private static QBChatMessage find(String messageId) {
        for (Dialog dialog : DIALOGS.values()) {
            for (QBChatMessage message : dialog.messages) {
                if (message.getId().equals(messageId)) return message;
            }
        }
        return null;
    }

    private static boolean hidden(QBChatMessage message, int userId) {
        Set<Integer> hiddenFor = HIDDEN_MESSAGES.get(message.getId());
        return hiddenFor != null && hiddenFor.contains(userId);
    }

    private static QBChatMessage last(Dialog dialog) {
        QBChatMessage last = null;
        for (QBChatMessage message : dialog.messages) {
            // Because of >=, among messages with the same date the one stored later counts as
            // last.
            if (last == null || message.getDateSent() >= last.getDateSent()) last = message;
        }
        return last;
    }

    private static long lastDate(Dialog dialog) {
        QBChatMessage last = last(dialog);
        return last == null ? 0 : last.getDateSent();
    }

    private static <T> List<T> page(List<T> items, QBRequestGetBuilder builder) {
        // skip is clamped to 0..size and limit to at least 0; for example, 10 items with skip 8
        // and limit 5 give items 8 and 9, and the long sum keeps a very large limit from
        // overflowing.
        int skip = builder == null ? 0 : Math.min(items.size(), Math.max(0, builder.getSkip()));
        int limit = builder == null ? items.size() : Math.max(0, builder.getLimit());
        return items.subList(skip, (int) Math.min(items.size(), (long) skip + limit));
    }

    /** The dialog as userId sees it: for a private dialog the name is the opponent's full name. */
    private static QBChatDialog view(Dialog dialog, int userId) throws QBResponseException {
        QBChatDialog view = new QBChatDialog();
        view.setDialogId(dialog.id);
        view.setName(dialog.name);
        view.setType(dialog.type);
        view.setOccupantsIds(new ArrayList<>(dialog.occupants));
        view.setUserId(dialog.userId);
        if (dialog.type == QBDialogType.PRIVATE) {
            for (Integer occupant : dialog.occupants) {
                // The opponent is looked up each time a view is built, and the login is used when
                // there is no full name.
                if (occupant != userId) {
                    QBUser opponent = QBUsers.getUser(occupant).perform();
                    view.setName(opponent.getFullName() != null ? opponent.getFullName() : opponent.getLogin());
                }
            }
        }
        int unread = 0;
        for (QBChatMessage message : dialog.messages) {
            // Unread counts the visible messages from others whose read ids lack this user.
            if (!hidden(message, userId) && !Integer.valueOf(userId).equals(message.getSenderId()) && !message.getReadIds().contains(userId)) unread++;
        }
        view.setUnreadMessageCount(unread);
        QBChatMessage last = last(dialog);
        if (last != null) {
            view.setLastMessage(last.getBody());
            view.setLastMessageUserId(last.getSenderId());
            view.setLastMessageDateSent(last.getDateSent());
        }
        return view;
    }
}
