package me.iweek.contacts;

/** Would be told about the loaded contacts; the screen keeps no listener yet. */
interface ContactsCallback {
}
