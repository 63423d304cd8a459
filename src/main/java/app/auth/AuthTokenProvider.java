/*
 * One class serving three roles, each reading the delegate field as a different type. It uses a
 * ByteBuffer when feeding a Long into a MessageDigest, and a MeasurementApp options bundle when
 * acting as a stream-sharing config builder. It uses a SaveableRegistry when handing out tokens.
 * Only the methods whose role matches the delegate work; the others fail with ClassCastException.
 * Auth headers and result metadata are always the shared empty map.
 */
package app.auth;

import com.paypal.android.platform.authsdk.authinterface.AuthenticationTokensProvider;

import cachekey.DigestUpdater;

import maps.EmptyMapHolder;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

import config.ConfigBuilder;
import config.ConfigOption;
import config.EmptyResult;
import config.ImmutableConfig;
import config.MeasurementApp;
import config.UseCaseCaptureType;
import config.UseCaseOptions;

import streamsharing.StreamSharingOptions;
import streamsharing.StreamSharingUseCase;

import target.TargetOptions;

public final class AuthTokenProvider implements AuthenticationTokensProvider, ConfigBuilder, DigestUpdater {

    // Holds a ByteBuffer, an options bundle or a token registry, depending on the role in use.
    public Object delegate;

    public AuthTokenProvider(Object delegate) {
        this.delegate = delegate;
    }

    // Marks the options as stream sharing and gives them a unique target name when none is set.
    public AuthTokenProvider(MeasurementApp options) {
        this.delegate = options;
        ConfigOption targetClassOption = TargetOptions.TARGET_CLASS;
        Class targetClass = (Class) options.retrieveOption(targetClassOption, null);
        // A preset target class other than StreamSharingUseCase is rejected rather than
        // overwritten.
        if (targetClass != null && !targetClass.equals(StreamSharingUseCase.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + targetClass);
        }
        UseCaseCaptureType captureType = UseCaseCaptureType.STREAM_SHARING;
        options.insertOption(UseCaseOptions.CAPTURE_TYPE, captureType);
        options.insertOption(targetClassOption, StreamSharingUseCase.class);
        ConfigOption targetNameOption = TargetOptions.TARGET_NAME;
        if (options.retrieveOption(targetNameOption, null) == null) {
            // This yields the canonical class name, a dash and a random UUID, so two instances
            // built without a name get different names.
            options.insertOption(targetNameOption, StreamSharingUseCase.class.getCanonicalName() + "-" + UUID.randomUUID());
        }
    }

    @Override
    public void updateDigest(byte[] bArr, Object value, MessageDigest messageDigest) {
        Long l = (Long) value;
        messageDigest.update(bArr);
        // Locking the shared buffer keeps one call's position reset and putLong from interleaving
        // with another's. The whole backing array is hashed, so its capacity decides how many
        // bytes go in after bArr.
        synchronized ((ByteBuffer) this.delegate) {
            ((ByteBuffer) this.delegate).position(0);
            messageDigest.update(((ByteBuffer) this.delegate).putLong(l.longValue()).array());
        }
    }

    @Override
    public EmptyResult getOptions() {
        return (MeasurementApp) this.delegate;
    }

    @Override
    public String getAccessToken() {
        // getIdToken returns the same value, so both tokens are identical.
        return ((SaveableRegistry) this.delegate).token.value;
    }

    @Override
    public Map getAuthHeaders() {
        return EmptyMapHolder.EMPTY;
    }

    @Override
    public String getIdToken() {
        return ((SaveableRegistry) this.delegate).token.value;
    }

    @Override
    public Map getResultServiceMetadata() {
        return EmptyMapHolder.EMPTY;
    }
    @Override
    public UseCaseOptions getCredentials() {
        return new StreamSharingOptions(ImmutableConfig.from((MeasurementApp) this.delegate));
    }


    /**
     * Leaves delegate null. getOptions then returns null, and updateDigest and the token getters
     * throw NullPointerException.
     */
    public AuthTokenProvider() {

    }
}
