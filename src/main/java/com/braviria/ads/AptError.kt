package com.braviria.ads

import java.io.Serializable

/** An ad failure, Serializable so that it travels in a result Bundle. */
class AptError(val code: Int, val message: String) : Serializable
