package com.weldaza.fma.model

/** A named group of a studio's promotions. */
class PromosGroup(val name: String = "")
