/*
 * Rx handler that confirms a card rejection. It records the card id in a shared reference and
 * moves the card into the grid list when grid mode is on. It then closes the dialog, swipes the
 * card left and sends a reject call to the server.
 */
package com.etebarian.meowbottomnavigaion.fragment

import com.etebarian.meowbottomnavigaion.model.cardstackuser.Detail
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.yuyakaido.android.cardstackview.Direction
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

//favorite Confirm Consumer
class FavoriteConfirmConsumer(
    private val fragment: CardStackViewFragment,
    private val cardId: Ref.ObjectRef<String>,
    private val position: Int
) :
    Consumer<Any> {
    override fun accept(o: Any) {
        try {
            // Guards against doing work after the fragment has left its activity.
            if (fragment.activity != null && !fragment.activity!!.isFinishing && fragment.isAdded) {
                val detail: Detail = fragment.listCardUser[position]
                // The id is read before removeAt below, because removal shifts later cards down
                // one index.
                cardId.element = detail.getId().toString()

                // A null isGrid counts as list mode.
                if (fragment.mMainActivity != null && fragment.mMainActivity!!.isGrid != null && fragment.mMainActivity!!.isGrid!!) {
                    fragment.listGrid.add(fragment.listCardUser[position])
                    fragment.listCardUser.removeAt(position)
                    fragment.showGridViewData()
                    if (fragment.gridAdapter != null) {
                        fragment.gridAdapter!!.notifyDataSetChanged()
                    }
                }

                fragment.alertDialog?.cancel()
                fragment.isSwipe = false
                fragment.SwipeCard(Direction.Left)
                fragment.callLikeRejectAPI(
                    ConstantData.PARAM_KEY_REJECT,
                    cardId.element, true
                )
            }
        } catch (_: Exception) { }
    }


}
