/*
 * Keeps a set of observers and pushes the current mtCOUNTER value to them. subscribe calls
 * onFirstObserverAdded before the first observer is added and notifies the new observer at once.
 * unsubscribe calls onLastObserverRemoved once the set is empty. lockObservers and unlockObservers
 * nest like a counter: notifyObservers does nothing while any lock is held.
 */
package com.belnovo.org.live

import java.util.HashSet

abstract class Observable {
    protected val observers: HashSet<Observer> = HashSet()

    open fun subscribe(observer: Observer) {
        if (observers.isEmpty())
            onFirstObserverAdded()

        observers.add(observer)

        notifyObserver(observer)
    }

    open fun unsubscribe(observer: Observer) {
        observers.remove(observer)

        if (observers.isEmpty())
            onLastObserverRemoved()
    }

    protected var observerLocks = 0
    fun lockObservers() {
        observerLocks++
    }
    fun unlockObservers() {
        // Only the unlock that brings the count back to zero sends one notification covering
        // everything deferred while locked.
        observerLocks--
        if (observerLocks == 0) {
            notifyObservers()
        }
    }

    protected var mtCOUNTER = 0L
    protected fun notifyObservers() {
        if (observerLocks > 0) return

        for (observer in observers) {
            notifyObserver(observer)
        }
    }
    private fun notifyObserver(observer: Observer) {
        observer.onChangesNotification(mtCOUNTER)
    }

    protected open fun onFirstObserverAdded() {}
    protected open fun onLastObserverRemoved() {}
}
