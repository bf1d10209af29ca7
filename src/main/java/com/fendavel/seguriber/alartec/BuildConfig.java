package com.fendavel.seguriber.alartec;

/**
 * Автоматически сгенерированный класс. Не редактировать!
 */
public final class BuildConfig {
    public final static boolean DEBUG = true;
}
