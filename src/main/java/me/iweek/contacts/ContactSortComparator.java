/*
 * Compares contacts by their pinyin field alone and keeps no state of its own.
 */
package me.iweek.contacts;

import java.util.Comparator;

import me.iweek.model.Contact;

/** Pinyin order, ignoring case. */
class ContactSortComparator implements Comparator<Contact> {

    ContactSortComparator(BirthdayMainActivity activity) {
    }

    @Override
    public int compare(Contact a, Contact b) {
        return a.pinyin.compareToIgnoreCase(b.pinyin);
    }
}
