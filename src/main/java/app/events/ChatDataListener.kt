package app.events

/** A listener of a chat's data that a chat screen keeps in its state (ChatState.dataListener). */
interface ChatDataListener
