/*
 * Shows a list of preference questions as RecyclerView rows and writes the user's answers back
 * into the question objects. The row layout depends on the question type: free text, a two-option
 * choice, a single-choice spinner, a star rating or a multi-select tag list. Each row shows the
 * question name, alternates its background gradient by even or odd position and restores any
 * stored answer. Input handlers save the answer into the list kept under viewPosition in
 * filteredPreferenceHashMap, at the same index, and most of them also save it into
 * listPreferences. Text rows are registered in two parallel lists so that the keyboard's Done or
 * Next action can move focus to the following text row.
 */
package com.etebarian.meowbottomnavigaion.adapter

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import co.lujun.androidtagview.TagContainerLayout
import co.lujun.androidtagview.TagView
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.model.preferences.PrefencesNew
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.Utils
import java.util.Locale

/**
 * filteredPreferenceHashMap is keyed by string, and viewPosition picks the list whose entries
 * receive answers. With the default "-1", the text watcher writes nothing, while the other
 * handlers look up the key "-1" and write only if the map holds it.
 */
class PreferenceQuestionListAdapter(val context: Context, var mRecyclerView: RecyclerView, val filteredPreferenceHashMap: HashMap<String, List<PrefencesNew>>?, var listPreferences: List<PrefencesNew>, var viewPosition: String = "-1") : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; a question with any other type maps to -1.
     */
    companion object {
        private const val TYPE_TEXT = 1
        private const val TYPE_RADIO = 2
        private const val TYPE_SPINNER = 3
        private const val TYPE_RATING = 4
        private const val TYPE_MULTI_SELECT = 5

    }

    /**
     * Parallel to mEditViewsPositionArrayList: the EditText at index k belongs to the position at
     * index k of that list. Both lists grow only when a text row is bound at a position not seen
     * before.
     */
    val mEditViewsArrayList = ArrayList<EditText>()
    val mEditViewsPositionArrayList = ArrayList<Int>()
    /**
     * Replaces the list reference and rebinds every row; the registered EditText lists are not
     * cleared here.
     */
    fun setDataAdapter(prefList: List<PrefencesNew>) {
        listPreferences = prefList
        notifyDataSetChanged()
    }

    /**
     * Compares q_type with each constant ignoring case and returns the first match, so "TEXT" and
     * "text" both give TYPE_TEXT.
     */
    override fun getItemViewType(position: Int): Int {
        if (listPreferences.get(position).q_type.equals(ConstantData.KEY_PREF_TYPE_TEXT, true)) {
            return TYPE_TEXT
        } else if (listPreferences.get(position).q_type.equals(ConstantData.KEY_PREF_TYPE_RADIO, true)) {
            return TYPE_RADIO
        } else if (listPreferences.get(position).q_type.equals(ConstantData.KEY_PREF_TYPE_SPINNER, true)) {
            return TYPE_SPINNER
        } else if (listPreferences.get(position).q_type.equals(ConstantData.KEY_PREF_TYPE_RATING, true)) {
            return TYPE_RATING
        } else if (listPreferences.get(position).q_type.equals(ConstantData.KEY_PREF_TYPE_MULTI_SELECT, true)) {
            return TYPE_MULTI_SELECT
        }
        return -1
    }

    /**
     * Any view type other than the five codes throws, so a question with an unrecognised q_type
     * fails as soon as its row is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TEXT -> TextViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_preferences_input, parent, false)
            )
            TYPE_RADIO -> RadioViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_preferences_radio, parent, false)
            )
            TYPE_SPINNER -> SpinnerViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_preferences_spinner, parent, false)
            )
            TYPE_RATING -> RatingViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_preferences_rating, parent, false)
            )
            TYPE_MULTI_SELECT -> SpinnerMultiSelectViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_preferences_multiselect, parent, false)
            )

            else -> throw NullPointerException()
        }
    }

    /**
     * The holder was created for the same view type in onCreateViewHolder, which is why each cast
     * matches the type code.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_TEXT -> {
                (holder as TextViewHolder).showCallTextPreference(listPreferences.get(position), position)
            }
            TYPE_RADIO -> {
                (holder as RadioViewHolder).showRadioHolder(listPreferences.get(position), position)
            }
            TYPE_SPINNER -> {
                (holder as SpinnerViewHolder).showCallSpinnerPreference(listPreferences.get(position), position)
            }
            TYPE_RATING -> {
                (holder as RatingViewHolder).showCallRatingPreference(listPreferences.get(position), position)
            }
            TYPE_MULTI_SELECT -> {
                (holder as SpinnerMultiSelectViewHolder).showCallSpinnerMultiSelectPreference(listPreferences.get(position), position)
            }

        }
    }

    override fun getItemCount(): Int {
        return listPreferences.size
    }

    /**
     * Two-option row: answer[0] belongs to linNo, tv_No and iv_deselect, and answer[1] belongs to
     * linYes, tv_yes and iv_select. The chosen side shows red_heart and the other side shows the
     * empty radio icon.
     */
    inner class RadioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val lin_radio: LinearLayout = itemView.findViewById(R.id.lin_radio)
        val iv_select: ImageView = itemView.findViewById(R.id.iv_select)
        val iv_deselect: ImageView = itemView.findViewById(R.id.iv_deselect)
        private val tv_radio_header: TextView = itemView.findViewById(R.id.tv_radio_header)
        private val view_name: View = itemView.findViewById(R.id.view_name)
        private val tv_No: TextView = itemView.findViewById(R.id.tv_No)
        private val tv_yes: TextView = itemView.findViewById(R.id.tv_yes)
        private val linNo: LinearLayout = itemView.findViewById(R.id.linNo)
        private val linYes: LinearLayout = itemView.findViewById(R.id.linYes)
        fun showRadioHolder(call: PrefencesNew, position: Int) {
            // When q_name is null or empty, the header text is left as it is.
            if (call.q_name.isNullOrEmpty().not() && call.q_name!!.length > 0) {
                tv_radio_header.setTypeface(MuldexApplication.tfLatoRegular)
                tv_radio_header.setText(call.q_name)
            }

            // Even rows use the right gradient and odd rows the left one: position 0 gets right,
            // position 1 gets left.
            if (position % 2 == 0) {
                view_name.setBackground(context.getDrawable(R.drawable.radient_pref_right))

            } else {
                view_name.setBackground(context.getDrawable(R.drawable.radient_pref_left))
            }
            if (call.answer.size > 0) {
                tv_No.setTypeface(MuldexApplication.tfLatoRegular)
                tv_yes.setTypeface(MuldexApplication.tfLatoRegular)
                // A non-empty answer list must hold at least two entries, because index 1 is read
                // here and in the click handlers.
                tv_No.setText("" + call.answer.get(0).toString())
                tv_yes.setText("" + call.answer.get(1).toString())
            }

            // Restores the selection from listPreferences. A stored answer equal to answer[0],
            // ignoring case, marks the No side. Any other non-empty answer marks the Yes side,
            // whether or not it equals answer[1]. An empty answer clears both icons.
            if (listPreferences.get(position).user_ans.isNullOrEmpty().not() && listPreferences.get(position).user_ans!!.length > 0 && call.answer.size > 0) {
                if (listPreferences.get(position).user_ans.equals(call.answer.get(0).toString(), true)) {
                    iv_deselect.setImageDrawable(context.getDrawable(R.drawable.red_heart))
                    iv_select.setImageDrawable(context.getDrawable(R.drawable.ic_radio_deselect))
                } else {
                    iv_select.setImageDrawable(context.getDrawable(R.drawable.red_heart))
                    iv_deselect.setImageDrawable(context.getDrawable(R.drawable.ic_radio_deselect))
                }
            } else {
                iv_deselect.setImageDrawable(context.getDrawable(R.drawable.ic_radio_deselect))
                iv_select.setImageDrawable(context.getDrawable(R.drawable.ic_radio_deselect))
            }

            // Toggle for the second option, based on the value in the filtered map rather than in
            // listPreferences. If the stored answer already equals answer[1], it is cleared to ""
            // and both icons are emptied. Otherwise answer[1] is stored and only iv_select shows
            // the heart. If the map or key is absent, the null answer never matches, so the heart
            // is shown but nothing is stored.
            linYes.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (filteredPreferenceHashMap?.get(viewPosition)?.get(position)?.user_ans.equals(call.answer.get(1).toString(), true)) {
                        iv_select.setImageDrawable(context.getDrawable(R.drawable.ic_radio_deselect))
                        iv_deselect.setImageDrawable(context.getDrawable(R.drawable.ic_radio_deselect))
                        filteredPreferenceHashMap?.get(viewPosition)?.get(position)?.user_ans = ""
                    } else {
                        iv_select.setImageDrawable(context.getDrawable(R.drawable.red_heart))
                        iv_deselect.setImageDrawable(context.getDrawable(R.drawable.ic_radio_deselect))
                        filteredPreferenceHashMap?.get(viewPosition)?.get(position)?.user_ans = call.answer.get(1)

                    }
                }
            })

            // Mirror of the linYes toggle for answer[0] and iv_deselect. Like that toggle, it
            // writes only to the filtered map.
            linNo.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (filteredPreferenceHashMap?.get(viewPosition)?.get(position)?.user_ans.equals(call.answer.get(0).toString(), true)) {
                        iv_deselect.setImageDrawable(context.getDrawable(R.drawable.ic_radio_deselect))
                        iv_select.setImageDrawable(context.getDrawable(R.drawable.ic_radio_deselect))
                        filteredPreferenceHashMap?.get(viewPosition)?.get(position)?.user_ans = ""
                    } else {
                        iv_deselect.setImageDrawable(context.getDrawable(R.drawable.red_heart))
                        iv_select.setImageDrawable(context.getDrawable(R.drawable.ic_radio_deselect))
                        filteredPreferenceHashMap?.get(viewPosition)?.get(position)?.user_ans = call.answer.get(0)

                    }

                }
            })


        }


    }

    /**
     * Single-choice row; binding sets the header and background and hands the answer list to
     * showGenderSpinnerDialog.
     */
    inner class SpinnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val view_name: View = itemView.findViewById(R.id.view_name)
        private val spi_connection: AppCompatSpinner = itemView.findViewById(com.Programmingbiters.CasablancaDreams.R.id.spi_connection)
        private val iv_arrow7: ImageView = itemView.findViewById(com.Programmingbiters.CasablancaDreams.R.id.iv_arrow7)
        private val tv_spinner_header: TextView = itemView.findViewById(R.id.tv_spinner_header)
        fun showCallSpinnerPreference(call: PrefencesNew, position: Int) {
            if (call.q_name.isNullOrEmpty().not() && call.q_name!!.length > 0) {
                tv_spinner_header.setTypeface(MuldexApplication.tfLatoRegular)
                tv_spinner_header.setText(call.q_name)
            }
            if (position % 2 == 0) {
                view_name.setBackground(context.getDrawable(R.drawable.radient_pref_right))
            } else {
                view_name.setBackground(context.getDrawable(R.drawable.radient_pref_left))
            }
            // A new adapter and a new selection listener are installed on every bind, so a
            // recycled spinner always reflects the current question.
            showGenderSpinnerDialog(call.answer, spi_connection, position)
        }
    }
    /**
     * Multi-select row: picks from the spinner become removable tags, and the tag list is turned
     * into a comma-separated user_ans by updateTag.
     */
    inner class SpinnerMultiSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val view_name: View = itemView.findViewById(R.id.view_name)
        private val tvHeader: TextView = itemView.findViewById(R.id.tvHeader)
        val spi_MultiSelect: AppCompatSpinner = itemView.findViewById(R.id.spi_MultiSelect)
        val tag_Container: TagContainerLayout = itemView.findViewById(R.id.tag_Container)
        fun showCallSpinnerMultiSelectPreference(call: PrefencesNew, position: Int) {
            if (call.q_name.isNullOrEmpty().not() && call.q_name!!.length > 0) {
                tvHeader.setTypeface(MuldexApplication.tfLatoRegular)
                tvHeader.setText(call.q_name)
            }
            if (position % 2 == 0) {
                view_name.setBackground(context.getDrawable(R.drawable.radient_pref_right))
            } else {
                view_name.setBackground(context.getDrawable(R.drawable.radient_pref_left))
            }
            // Tags are cleared first because the holder is reused across rows; without this, tags
            // from an earlier question would remain.
            tag_Container.removeAllTags()
            if (call.user_ans.isNullOrEmpty().not() && call.user_ans!!.length > 0) {
                // A stored answer "music,art" splits into two tags. Each piece is added unless its
                // lowercase form is already among the tags.
                val listAns = call.user_ans!!.split(",")
                if (listAns.size > 0) {
                    for (i in listAns.indices) {
                        if (tag_Container.tags.contains(listAns.get(i).lowercase(Locale.getDefault())).not()) {
                            tag_Container.addTag(listAns.get(i))
                        }
                    }
                }
            }
            // This call only installs the option adapter; the handler that adds tags is attached
            // once in init.
            showMultiSelectSpinner(call.answer, spi_MultiSelect, position, tag_Container)
            tag_Container.setOnTagClickListener(object : TagView.OnTagClickListener {
                override fun onTagClick(position: Int, text: String) {

                }

                override fun onTagLongClick(position: Int, text: String) {

                }

                // Here position is the index of the tag, not of the row, so the row index comes
                // from adapterPosition. The answer is rebuilt from the remaining tags.
                override fun onTagCrossClick(position: Int) {
                    tag_Container.removeTag(position)
                    updateTag(tag_Container, adapterPosition)
                }

                override fun onSelectedTagDrag(position: Int, text: String) {
                }
            })
        }
        /**
         * Attached once per holder, so adapterPosition is read at event time and follows the row
         * the holder currently shows. Index 0 is never stored; selections above 0 add a tag and
         * then reset the spinner to 0. Because of that reset, picking the same option again fires
         * the listener again and shows the already-selected alert. The filtered map receives only
         * the single picked option in lowercase, while updateTag writes the full joined list to
         * listPreferences.
         */
        init {
            spi_MultiSelect.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(arg0: AdapterView<*>?, arg1: View, position: Int, pos: Long) {
                    if (position > 0) {
                        filteredPreferenceHashMap?.get(viewPosition)?.get(adapterPosition)?.user_ans = listPreferences.get(adapterPosition).answer.get(position).lowercase(Locale.getDefault())
                        if (tag_Container.tags.contains(listPreferences.get(adapterPosition).answer.get(position).lowercase(Locale.getDefault())).not()) {
                            tag_Container.addTag(listPreferences.get(adapterPosition).answer.get(position).lowercase(Locale.getDefault()))
                            updateTag(tag_Container, adapterPosition)
                        } else {
                            Utils.showAlertMessage(context,context.resources.getString(R.string.already_selected))
                        }
                        spi_MultiSelect.setSelection(0)
                    }
                }
                override fun onNothingSelected(arg0: AdapterView<*>?) {}
            }
        }
    }
    /**
     * Star-rating row; the rating is stored as the text form of the float value.
     */
    inner class RatingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var edt_reg_name: EditText? = null
        private val ratingBar2: RatingBar = itemView.findViewById(R.id.ratingBar2)
        private val view_name: View = itemView.findViewById(R.id.view_name)
        private val tv_rating_header: TextView = itemView.findViewById(R.id.tv_rating_header)
        fun showCallRatingPreference(call: PrefencesNew, position: Int) {
            if (call.q_name.isNullOrEmpty().not() && call.q_name!!.length > 0) {
                tv_rating_header.setTypeface(MuldexApplication.tfLatoRegular)
                tv_rating_header.setText(call.q_name)
            }
            if (position % 2 == 0) {
                view_name.setBackground(context.getDrawable(R.drawable.radient_pref_right))

            } else {
                view_name.setBackground(context.getDrawable(R.drawable.radient_pref_left))
            }
            // The stored answer must parse as a float, for example "3.5" gives three and a half
            // stars; non-numeric text throws here.
            if (listPreferences.get(position).user_ans.isNullOrEmpty().not() && listPreferences.get(position).user_ans!!.length > 0) {
                ratingBar2.setRating(listPreferences.get(position).user_ans!!.toFloat())
            }
            // Each bind replaces the listener, so writes go to the position of the latest bind.
            // Four stars are stored as "4.0" in both the filtered map and listPreferences.
            ratingBar2.setOnRatingBarChangeListener(object : RatingBar.OnRatingBarChangeListener {
                override fun onRatingChanged(bar: RatingBar?, p1: Float, p2: Boolean) {
                    bar!!.setRating(p1)
                    filteredPreferenceHashMap?.get(viewPosition)?.get(position)?.user_ans = p1.toString()
                    listPreferences.get(position).user_ans = p1.toString()
                }
            })
        }
    }

    /**
     * Free-text row. The answer is saved on every keystroke by the watcher added in init, and
     * again on Done, Next or loss of focus through textWatecherListener.
     */
    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val edt_reg_name: EditText = itemView.findViewById(R.id.edtPreferences)
        private val lin_name: LinearLayout = itemView.findViewById(R.id.lin_name)
        private val tv_input_header: TextView = itemView.findViewById(R.id.tv_input_header)
        private val view_name: View = itemView.findViewById(R.id.view_name)
        fun showCallTextPreference(call: PrefencesNew, position: Int) {
            // The EditText gets the row position as its id and tag, and is registered once per
            // position for the Done/Next focus chain.
            if (position != -1) {
                edt_reg_name.setId(position);
                edt_reg_name.setTag(position.toString() + "");
                if (mEditViewsPositionArrayList.contains(position).not()) {
                    mEditViewsPositionArrayList.add(position)
                    mEditViewsArrayList.add(edt_reg_name)
                }
            }
            if (position % 2 == 0) {
                view_name.setBackground(context.getDrawable(R.drawable.radient_pref_right))
            } else {
                view_name.setBackground(context.getDrawable(R.drawable.radient_pref_left))
            }

            val positionLast = listPreferences.size - 1
            if (call.q_name.isNullOrEmpty().not() && call.q_name!!.length > 0) {
                tv_input_header.setTypeface(MuldexApplication.tfLatoRegular)
                tv_input_header.setText(call.q_name)
            } else {
                tv_input_header.setText("")
            }
            // The else branch clears the field so that a reused holder does not show the previous
            // row's text.
            if (call.user_ans.isNullOrEmpty().not() && call.user_ans!!.length > 0) {
                edt_reg_name.setTypeface(MuldexApplication.tfLatoRegular)
                edt_reg_name.setText(call.user_ans)
            } else {
                edt_reg_name.setText("")
            }
            // setOnEditorActionListener and setOnFocusChangeListener replace any listeners from
            // earlier binds, so each holder keeps only one of each.
            textWatecherListener(edt_reg_name, position)
        }

        /**
         * At construction the holder is not yet bound, so adapterPosition is -1 and the id and tag
         * stay "-1" until showCallTextPreference sets them.
         */
        init {
            edt_reg_name.id = adapterPosition
            edt_reg_name.tag = "$adapterPosition"
            // Added only once here, because addTextChangedListener stacks listeners; adding it on
            // every bind would multiply the writes.
            edt_reg_name.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // Writes nothing while viewPosition is "-1" or while the holder has no adapter
                    // position.
                    if (viewPosition.equals("-1", true).not() && adapterPosition != -1) {
                        filteredPreferenceHashMap?.get(viewPosition)?.get(adapterPosition)?.user_ans = text.toString()
                        listPreferences.get(adapterPosition).user_ans = text.toString()
                    }
                }

                override fun afterTextChanged(p0: Editable?) {}
            })
        }
    }

    /**
     * On Done or Next, focus moves to the EditText registered for the next position; if none is
     * registered, the keyboard is hidden and focus cleared. The text is then saved, and the method
     * returns true so the action is consumed. Every other action returns false and keeps the
     * default handling.
     */
    private fun textWatecherListener(edtAns: EditText, position: Int) {
        try {
            edtAns.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(view: TextView?, id: Int, event: KeyEvent?): Boolean {
                    if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_ACTION_NEXT) {
                        try {
                            // Membership is checked in the position list, but the view is fetched
                            // by using position + 1 as an index into mEditViewsArrayList. The two
                            // agree when text rows were registered in order from 0. Example: with
                            // only positions 3 and 4 registered, contains(4) is true, get(4)
                            // throws, and tryNextPosition runs.
                            if (mEditViewsPositionArrayList.contains(position + 1)) {
                                mEditViewsArrayList.get(position + 1).requestFocus()
                            } else {
                                // Hiding the keyboard casts context to Activity; any other context
                                // throws, and the catch below hands off to tryNextPosition.
                                Utils.getInstance().hideKeyboardFrom(context as Activity, edtAns)
                                edtAns.clearFocus()
                            }
                        } catch (pe: Exception) {
                            tryNextPosition(edtAns, position)
                        }
                        // The answer is saved whichever branch ran, including after a caught
                        // exception.
                        filteredPreferenceHashMap?.get(viewPosition)?.get(position)?.user_ans=edtAns.text.toString()
                        listPreferences.get(position).user_ans = edtAns.text.toString()
                        return true;
                    }
                    return false;
                }
            })
            // Losing focus saves the current text into both stores and hides the keyboard. The
            // cast holds because this listener is set only on an EditText.
            edtAns.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                    val text = p0 as EditText
                    if (!hasFocus) {
                        filteredPreferenceHashMap?.get(viewPosition)?.get(position)?.user_ans=text.text.toString()
                        listPreferences.get(position).user_ans = text.text.toString()
                        Utils.getInstance().hideKeyboardFrom(context as Activity, edtAns)
                    }
                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Fallback that uses position itself as the index, refocusing the view registered there;
     * otherwise it hides the keyboard and clears focus. If even that throws, the error is ignored.
     */
    private fun tryNextPosition(edtAns: EditText, position: Int) {
        try {
            if (mEditViewsPositionArrayList.contains(position)) {
                mEditViewsArrayList.get(position).requestFocus()
            } else {
                Utils.getInstance().hideKeyboardFrom(context as Activity, edtAns)
                edtAns.clearFocus()
            }
        } catch (ex: Exception) {
            try {
                Utils.getInstance().hideKeyboardFrom(context as Activity, edtAns)
                edtAns.clearFocus()
            } catch (et: Exception) {
            }
        }
    }

    /**
     * Builds a fresh adapter from the question's options and restores the stored answer through
     * getPosition. Index 0 is never stored.
     */
    private fun showGenderSpinnerDialog(listData: List<String>, spi: AppCompatSpinner, position: Int) {
        try {
            val genderAdapter = ArrayAdapter<String>(context, R.layout.row_pref_spin, listData)
            genderAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            spi.adapter = genderAdapter
            if (listPreferences.get(position).user_ans != null && listPreferences.get(position).user_ans!!.length > 0) {
                // The match ignores case, so a stored "yes" selects an option "Yes".
                spi.setSelection(getPosition(listData, position))
            }
            spi.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(arg0: AdapterView<*>?, arg1: View, i: Int, pos: Long) {
                    // Answers are stored in lowercase, for example "Yes" becomes "yes", which
                    // getPosition still matches on the next bind.
                    if (i > 0) {
                        filteredPreferenceHashMap?.get(viewPosition)?.get(position)?.user_ans= listData[i].lowercase(Locale.getDefault())
                        listPreferences.get(position).user_ans = listData[i].lowercase(Locale.getDefault())
                    }
                }
                override fun onNothingSelected(arg0: AdapterView<*>?) {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Installs the option adapter for the multi-select spinner; picks are handled by the listener
     * set in SpinnerMultiSelectViewHolder's init.
     */
    private fun showMultiSelectSpinner(listData: List<String>, spi: AppCompatSpinner, position: Int, tagContain: TagContainerLayout) {
        try {
            val genderAdapter = ArrayAdapter<String>(context, R.layout.row_pref_spin, listData)
            genderAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            spi.adapter = genderAdapter
            if (listPreferences.get(position).user_ans != null && listPreferences.get(position).user_ans!!.length > 0 && listPreferences.get(position).equals(spi.getSelectedItem().toString())) {
                spi.setSelection(getPosition(listData, position))
            }

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Linear scan returning the first option equal to the stored answer, ignoring case. Options
     * ["Select", "Male", "Female"] with answer "female" give 2. The result is -1 when the answer
     * is empty, nothing matches or an exception occurs.
     */
    private fun getPosition(data: List<String>, position: Int): Int {
        try {
            var posi = -1
            for (i in data.indices) {
                val sale = data[i]
                if (listPreferences.get(position).user_ans != null && listPreferences.get(position).user_ans!!.length > 0 && sale.equals(listPreferences.get(position).user_ans, true)) {
                    posi = i
                    break
                }
            }
            return posi
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    // Stores the non-empty tags as a comma-separated answer.
    fun updateTag(tag_Container: TagContainerLayout, adapterPosition: Int) {
        // Tags ["music", "art"] give "music,art". The first tag assigns the answer and later tags
        // append to it. No tags leave the answer empty.
        listPreferences.get(adapterPosition).user_ans = ""
        // i counts every tag, empty ones included. If the first tag is empty, a later tag "art"
        // still appends its comma and gives ",art". Only listPreferences is updated here, not the
        // filtered map.
        var i = 0
        for (x in tag_Container.tags) {
            if (i == 0) {
                if (x != null && !TextUtils.isEmpty(x)) {
                    listPreferences.get(adapterPosition).user_ans = x
                }
            } else {
                if (x != null && !TextUtils.isEmpty(x)) {
                    listPreferences.get(adapterPosition).user_ans += ("," + x)
                }
            }
            i++
        }
    }
}
