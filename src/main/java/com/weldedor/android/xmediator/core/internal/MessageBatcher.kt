package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor

/**
 * An actor that runs a mutable list inside a coroutine for batching messages.
 * Two commands are supported:
 * - Add: Appends a message to the list
 * - Flush: Extracts and clears the list returning the previous items
 */
internal class MessageBatcher(scope: CoroutineScope) {

    sealed class Command
    class AddCommand(val text: String) : Command()
    class FlushCommand(val result: CompletableDeferred<List<String>>) : Command()

    // Actor bound to scope's lifecycle
    val channel: SendChannel<Command> = scope.actor<Command> {
        /**
         * The list is touched only inside this actor coroutine, so commands are applied one at a
         * time without locking.
         */
        val messages = mutableListOf<String>()
        for (command in channel) { // iterate incoming messages
            when (command) {
                is AddCommand -> messages.add(command.text)
                is FlushCommand -> {
                    // A copy is handed out before clearing, so the caller's list is not emptied by
                    // the next line.
                    command.result.complete(messages.toMutableList())
                    messages.clear()
                }
            }
        }
    }

    suspend fun flush(): List<String> {
        val deferred = CompletableDeferred<List<String>>()
        // Commands are handled in send order, so the result includes every message added before
        // this flush.
        channel.send(FlushCommand(deferred))
        return deferred.await()
    }
}
