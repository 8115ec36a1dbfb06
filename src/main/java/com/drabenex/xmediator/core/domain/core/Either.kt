package com.drabenex.xmediator.core.domain.core

/**
 * A result that is either an error of type E or a value of type V.
 */
sealed class Either<out E, out V> {
    data class Error<out E>(val error: E) : Either<E, Nothing>()
    data class Success<out V>(val value: V) : Either<Nothing, V>()
}

fun <V> success(value: V): Either<Nothing, V> = Either.Success(value)

fun <E> error(error: E): Either<E, Nothing> = Either.Error(error)
