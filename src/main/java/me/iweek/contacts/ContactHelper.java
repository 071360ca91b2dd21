package me.iweek.contacts;

import java.util.ArrayList;

import me.iweek.model.Contact;

final class ContactHelper {

    private ContactHelper() {
    }

    /** The list already holds the same person: same name and same phones. */
    static boolean containsContact(ArrayList<Contact> contacts, Contact contact) {
        for (Contact each : contacts) {
            if (each.name.equals(contact.name) && each.phones.toString().equals(contact.phones.toString())) {
                return true;
            }
        }
        return false;
    }
}
