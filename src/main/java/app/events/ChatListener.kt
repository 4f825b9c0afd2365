package app.events

/** A listener a chat screen keeps in its state (ChatState.listener); the state holds it transient. */
interface ChatListener
