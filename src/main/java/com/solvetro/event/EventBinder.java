/*
 * Pairs a context with a game body view. bind constructs a GameEvent, which also creates its game
 * controller, then calls refresh so that the body has bound the event before bind returns it.
 */
package com.solvetro.event;

import android.content.Context;

import com.solvetro.act.GamePage;

/**
 * Creates the game event for the game page's body and binds it.
 */
public class EventBinder {
	Context context;

	private EventBinder(Context context) {
		this.context = context;
	}

	public static EventBinder create(Context context) {
		return new EventBinder(context);
	}

	/**
	 * The new event starts in Create, which the body shows at once.
	 */
	public EventModule.GameEvent bind(GamePage.GameBodyFactory.GameBodyView body) {
		EventModule.GameEvent event = new EventModule.GameEvent(context, body);
		// refresh leaves Create unchanged because Create is not a playing state.
		event.refresh();
		return event;
	}
}
