// Stand-in for the Tencent IM SDK's TIMFriendshipManager (com.tencent.imsdk). Keeps in memory for this process
// each user's friend list and profile instead of asking the vendor's servers. Callbacks come on the main thread.
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMFriendshipManager {
    private static final int RELATION_NONE = 0;
    private static final int RELATION_MY_UNI = 1;
    private static final int RELATION_OTHER_UNI = 2;
    private static final int RELATION_BOTH_WAY = 3;
    private static final int ADD_TYPE_SINGLE = 1;
    private static final int CHECK_TYPE_SINGLE = 1;
    private static final int DEL_TYPE_SINGLE = 1;
    private static final int ERR_FRIEND_EXIST = 30001;
    private static final int ERR_INVALID_USER = 30003;

    static TIMFriendshipManager instance;

    /** Each user's friend list: the ids that user has added. */
    private final Map<String, Set<String>> friendLists = new HashMap<>();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        synchronized (TIMManager.class) {
            if (instance == null) {
                instance = new TIMFriendshipManager();
            }
            return instance;
        }
    }

    /** One result a user: the relation type (0 to 3) between the logged-in user and that user. */
    public void checkFriends(TIMFriendCheckInfo info, TIMValueCallBack<? super List<TIMCheckFriendResult>> callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self.isEmpty()) {
            fail(callBack);
            return;
        }
        List<TIMCheckFriendResult> results = new ArrayList<>();
        synchronized (this) {
            for (String user : info.getUsers()) {
                int relation = relation(self, user);
                if (info.getCheckType() == CHECK_TYPE_SINGLE) {
                    relation = listOf(self).contains(user) ? RELATION_MY_UNI : RELATION_NONE;
                }
                results.add(new TIMCheckFriendResult(user, 0, "", relation));
            }
        }
        succeed(callBack, results);
    }

    /** Adds the user to the logged-in user's list and, unless the add type is 1 (one way), the reverse too. */
    public void addFriend(TIMFriendRequest request, TIMValueCallBack<? super TIMFriendResult> callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self.isEmpty()) {
            fail(callBack);
            return;
        }
        String user = request.getIdentifier();
        boolean bothWays = request.getAddType() != ADD_TYPE_SINGLE;
        TIMFriendResult result;
        synchronized (this) {
            if (user == null || user.isEmpty() || user.equals(self)) {
                result = new TIMFriendResult(user, ERR_INVALID_USER, "Err_SNS_FriendAdd_Invalid_User");
            } else if (listOf(self).contains(user) && (!bothWays || listOf(user).contains(self))) {
                result = new TIMFriendResult(user, ERR_FRIEND_EXIST, "Err_SNS_FriendAdd_Friend_Exist");
            } else {
                // The friendship takes effect at once, with no request for the other user to
                // accept, whereas the IM service can leave an add pending on their confirmation.
                listOf(self).add(user);
                if (bothWays) {
                    listOf(user).add(self);
                }
                result = new TIMFriendResult(user, 0, "");
            }
        }
        succeed(callBack, result);
    }

    /** Removes each user from the logged-in user's list and, for delete type 2, the reverse too. */
    public void deleteFriends(List<String> users, int delType, TIMValueCallBack<? super List<TIMFriendResult>> callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self.isEmpty()) {
            fail(callBack);
            return;
        }
        List<TIMFriendResult> results = new ArrayList<>();
        synchronized (this) {
            for (String user : users) {
                listOf(self).remove(user);
                if (delType != DEL_TYPE_SINGLE) {
                    listOf(user).remove(self);
                }
                results.add(new TIMFriendResult(user, 0, ""));
            }
        }
        succeed(callBack, results);
    }

    /** The users' profiles; a user who never set one has an empty nickname and avatar. */
    public void getUsersProfile(List<String> users, boolean forceUpdate, TIMValueCallBack<? super List<TIMUserProfile>> callBack) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            fail(callBack);
            return;
        }
        // forceUpdate is ignored here, whereas the SDK uses it to choose between asking its server
        // and reading its local cache.
        List<TIMUserProfile> result = new ArrayList<>();
        synchronized (this) {
            for (String user : users) {
                result.add(profileOf(user));
            }
        }
        succeed(callBack, result);
    }

    /** The profile already known here, or null. */
    public synchronized TIMUserProfile queryUserProfile(String identifier) {
        return profiles.get(identifier);
    }

    /** Stores the logged-in user's nickname ("Tag_Profile_IM_Nick") and avatar URL ("Tag_Profile_IM_Image"). */
    public void modifySelfProfile(HashMap<String, Object> profileMap, final TIMCallBack callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self.isEmpty()) {
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                    }
                }
            });
            return;
        }
        synchronized (this) {
            TIMUserProfile profile = profileOf(self);
            // Only the nickname and avatar keys are read here; every other profile field in the
            // map is dropped, whereas the SDK also stores fields such as gender or signature.
            if (profileMap.containsKey(TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK)) {
                profile.setNickName(String.valueOf(profileMap.get(TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK)));
            }
            if (profileMap.containsKey(TIMUserProfile.TIM_PROFILE_TYPE_KEY_FACEURL)) {
                profile.setFaceUrl(String.valueOf(profileMap.get(TIMUserProfile.TIM_PROFILE_TYPE_KEY_FACEURL)));
            }
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    private int relation(String self, String user) {
        boolean mine = listOf(self).contains(user);
        boolean theirs = listOf(user).contains(self);
        if (mine && theirs) {
            return RELATION_BOTH_WAY;
        }
        return mine ? RELATION_MY_UNI : theirs ? RELATION_OTHER_UNI : RELATION_NONE;
    }

    private Set<String> listOf(String user) {
        Set<String> list = friendLists.get(user);
        if (list == null) {
            list = new LinkedHashSet<>();
            friendLists.put(user, list);
        }
        return list;
    }

    private TIMUserProfile profileOf(String user) {
        TIMUserProfile profile = profiles.get(user);
        if (profile == null) {
            profile = new TIMUserProfile(user);
            profiles.put(user, profile);
        }
        return profile;
    }

    private static <T> void succeed(final TIMValueCallBack<? super T> callBack, final T value) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(value);
                }
            }
        });
    }

    private static void fail(final TIMValueCallBack<?> callBack) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                }
            }
        });
    }
}
