/*
 * Sorts matches by name with any string ordering, such as a case-insensitive one, by passing both
 * names to the wrapped comparator.
 */
package com.etebarian.meowbottomnavigaion.fragment.friends

import com.etebarian.meowbottomnavigaion.model.cardlikemodel.Match

/**
 * Orders matches by name through the given string comparator. A null match throws.
 */
class MatchNameComparator<T:Match>(private val comparator:Comparator<String>):Comparator<T>{

    override fun compare(p0: T?, p1: T?): Int {
       return comparator.compare(p0!!.name,p1!!.name)
    }
}
