package me.iweek.rili.plugs;

/** Something that happened in a plug, handed to {@link PlugsListener#onPlugEvent}. */
public class PlugEvent {
}
