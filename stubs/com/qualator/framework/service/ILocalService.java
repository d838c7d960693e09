package com.qualator.framework.service;

/** Stand-in: the type the host framework gives its local services under. */
public interface ILocalService {
}
