package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.BottomNavigationVisibilityViewModel

internal object NavigationEmptyDefinition : (i.c.c.m.a, i.c.c.j.a) -> BottomNavigationVisibilityViewModel {
    override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): BottomNavigationVisibilityViewModel {
        return BottomNavigationVisibilityViewModel()
    }
}
