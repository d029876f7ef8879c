/*
 * Shows incoming gift notices in three slot views (first, second, last) bound by id during layout.
 * addGift merges a gift into a slot already showing the same user plus gift name (state 1) by
 * updating its group. Otherwise the gift is queued in a TreeMap keyed by sort number, largest
 * first. showNextGift fills the first idle slot (state 0) from the queue head. When a slot calls
 * startSlotOutAnimation, its out-animation ends in showNextGift again, which drains the queue one
 * freed slot at a time.
 */
package com.ralveza.caiwoapp.zhibo.liwu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.GiftBean;

import java.util.Comparator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class GiftRootLayout extends LinearLayout implements Animation.AnimationListener, GiftSlotListener {
    public final String tag = GiftRootLayout.class.getSimpleName();

    /**
     * Each slot has its own in/out Animation pair, so slots can animate at the same time without
     * sharing state.
     */
    private Animation firstInAnim;
    private Animation firstOutAnim;
    private Animation secondInAnim;
    private Animation secondOutAnim;
    private Animation lastInAnim;
    private Animation lastOutAnim;

    private GiftItemLayout firstItem;
    private GiftItemLayout secondItem;
    private GiftItemLayout lastItem;

    // Pending gifts, ordered by sort number descending
    private final TreeMap<Long, GiftBean> pendingGifts = new TreeMap<>(new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareDescending((Long) lhs, (Long) rhs);
        }

        public int compareDescending(Long e1, Long e2) {
            return e2.compareTo(e1);
        }
    });

    public GiftRootLayout(Context context) {
        super(context);
        initAnimations(context);
    }

    public GiftRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context);
    }

    public GiftRootLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimations(context);
    }

    public GiftRootLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initAnimations(context);
    }

    private void initAnimations(Context context) {
        firstInAnim = AnimationUtils.loadAnimation(context,
                R.anim.gift_in);
        // setFillAfter keeps each view at the animation's final transform after it ends.
        firstInAnim.setFillAfter(true);

        firstOutAnim = AnimationUtils.loadAnimation(context,
                R.anim.gift_out);
        firstOutAnim.setFillAfter(true);

        secondInAnim = AnimationUtils.loadAnimation(context,
                R.anim.gift_in);
        secondInAnim.setFillAfter(true);

        secondOutAnim = AnimationUtils.loadAnimation(context,
                R.anim.gift_out);
        secondOutAnim.setFillAfter(true);

        lastInAnim = AnimationUtils.loadAnimation(context,
                R.anim.gift_in);
        lastInAnim.setFillAfter(true);

        lastOutAnim = AnimationUtils.loadAnimation(context,
                R.anim.gift_out);
        lastOutAnim.setFillAfter(true);

        // Only the out-animations report back, so a slot finishing its exit, not its entry, is
        // what pulls the next queued gift.
        firstOutAnim.setAnimationListener(this);
        lastOutAnim.setAnimationListener(this);
        secondOutAnim.setAnimationListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Slot references are refreshed only on real layout changes. addGift and showNextGift need
        // at least one such layout pass before they are called.
        if (!changed || getChildCount() == 0) {
            return;
        }
        firstItem = (GiftItemLayout) findViewById(R.id.firstItemLayout);
        firstItem.setAnimListener(this);

        secondItem = (GiftItemLayout) findViewById(R.id.twoItemLayout);
        secondItem.setAnimListener(this);

        lastItem = (GiftItemLayout) findViewById(R.id.lastItemLayout);
        lastItem.setAnimListener(this);
    }

    public void addGift(GiftBean giftBean) {
        if (pendingGifts == null) {
            return;
        }
        String tag = giftBean.getUserName() + giftBean.getGiftName();
        // A gift from the same user with the same name as a showing slot only bumps that slot's
        // group and is never queued.
        if (firstItem.getState() == 1 && firstItem.getMyTag().equals(tag)) {
            firstItem.updateGroup(giftBean.getGroup());
            return;
        } else if (secondItem.getState() == 1 && secondItem.getMyTag().equals(tag)) {
            secondItem.updateGroup(giftBean.getGroup());
            return;
        } else if (lastItem.getState() == 1 && lastItem.getMyTag().equals(tag)) {
            lastItem.updateGroup(giftBean.getGroup());
            return;
        } else {
            //把礼物放入队列
            queueGift(giftBean);
        }
    }

    //加入一个礼物
    public void queueGift(GiftBean giftBean) {
        if (pendingGifts == null) {
            return;
        }
        // Only the first gift into an empty queue triggers display right away. Later gifts wait
        // until an out-animation frees a slot.
        if (pendingGifts.size() == 0) {
            pendingGifts.put(giftBean.getSortNum(), giftBean);
            showNextGift();
            return;
        }
        // A queued gift with the same tag is replaced by the newer one with group incremented. For
        // example, key 5 (group 2) plus a new gift with sort number 8 leaves only key 8 with group
        // 3. The return right after remove/put keeps the loop from continuing over the modified
        // map.
        Set<Long> longs = pendingGifts.keySet();
        for (Long key : longs) {
            GiftBean gift = pendingGifts.get(key);
            String oldTag = gift.getUserName() + gift.getGiftName();
            String newTag = giftBean.getUserName() + giftBean.getGiftName();
            //如果是同一组的礼物，赠送的数量会叠加从而组数+1
            if (newTag.equals(oldTag)) {
                giftBean.setGroup(gift.getGroup() + 1);
                //移除之前的
                pendingGifts.remove(gift.getSortNum());
                pendingGifts.put(giftBean.getSortNum(), giftBean);
                return;
            }
        }
        // TreeMap.put replaces any gift already stored under the same sort number.
        pendingGifts.put(giftBean.getSortNum(), giftBean);
    }

    //显示下一个礼物
    public void showNextGift() {
        if (isQueueEmpty()) {
            return;
        }
        // Slots are tried in order first, second, last. If none is idle, the gift stays queued.
        if (firstItem.getState() == 0) {
            firstItem.setData(getGift());
            firstItem.setVisibility(VISIBLE);
            firstItem.startAnimation(firstInAnim);
            firstItem.startShowing();
            return;
        } else if (secondItem.getState() == 0) {
            secondItem.setData(getGift());
            secondItem.setVisibility(VISIBLE);
            secondItem.startAnimation(secondInAnim);
            secondItem.startShowing();
            return;
        } else if (lastItem.getState() == 0) {
            lastItem.setData(getGift());
            lastItem.setVisibility(VISIBLE);
            lastItem.startAnimation(lastInAnim);
            lastItem.startShowing();
            return;
        }
    }

    //获取礼物
    public GiftBean getGift() {
        // Because of the descending comparator, firstEntry is the largest sort number. With keys
        // 3, 9 and 7, the gift under 9 is returned and removed.
        if (pendingGifts.size() != 0) {
            Entry<Long, GiftBean> infoEntry = pendingGifts.firstEntry();
            GiftBean gift = infoEntry.getValue();
            pendingGifts.remove(pendingGifts.firstKey());
            return gift;
        }
        return null;
    }

    public boolean isQueueEmpty() {
        if ((pendingGifts == null) || (pendingGifts.size() == 0)) {
            return true;
        }
        return false;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Any of the three out-animations ending retries the queue. A slot is filled only if its state
     * has returned to 0.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        showNextGift();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void startSlotOutAnimation(int tag) {
        // Tag 0 maps to the last slot, 1 to the first and 2 to the second. Other values do
        // nothing.
        switch (tag) {
            case 0:
                lastItem.startAnimation(lastOutAnim);
                break;
            case 1:
                firstItem.startAnimation(firstOutAnim);
                break;
            case 2:
                secondItem.startAnimation(secondOutAnim);
                break;
            default:
                break;
        }
    }
}
