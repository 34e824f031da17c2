package nl.dionsegijn.konfetti.core

/** Stand-in for Konfetti's PartySystem: a party running in a view since [createdAt] (ms). */
class PartySystem(val party: Party, val createdAt: Long = System.currentTimeMillis())
