package com.weldaza.fma.network

/** The signed-in user's data, from the user service and settings. */
interface UserRepository
