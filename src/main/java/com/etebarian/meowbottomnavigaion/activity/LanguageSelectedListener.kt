/*
 * When the spinner selection changes, the selected language's id and code are copied out of the
 * language list.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.view.View
import android.widget.AdapterView
import com.etebarian.meowbottomnavigaion.model.GetLanguage.Language
import kotlin.jvm.internal.Ref

/**
 * Writes the choice into shared Ref holders, so listeners built with the same refs see the latest
 * language.
 */
internal class LanguageSelectedListener(private val lanId: Ref.ObjectRef<String>,
                                                     private val languages: List<Language>,
                                                     private val lanCode: Ref.ObjectRef<String>) : AdapterView.OnItemSelectedListener {
    /**
     * This is left empty, so losing the selection keeps whatever language was last stored in the
     * refs.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {

    }

    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // position indexes languages directly, so the spinner adapter must list the languages in
        // this exact order.
        lanId.element = languages[position].lan_id
        // Both values come from the same list entry, so the id and code always stay a matching
        // pair.
        lanCode.element = languages[position].lan_code
    }

}
