package com.weldaza.fma.model

import java.io.Serializable

/** A named group of a studio's promotions. */
class PromosGroup(val name: String = "", val id: Int = 0) : Serializable
