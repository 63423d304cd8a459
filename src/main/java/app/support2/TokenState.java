/*
 * Holds five values copied from a PigeonRegistrar with unchecked casts, and defines value equality
 * and hashing over them.
 */
package app.support2;

import java.util.Arrays;

import app.payments.internal.PigeonRegistrar;

 public final class TokenState {
    public final TokenData token;

    public final Boolean enabled;

    public final FormatRecord metadata;

    public final EncodedValue primary;

    public final EncodedValue secondary;

    public TokenState(PigeonRegistrar registrar) {
      this.token = (TokenData) registrar.token;
      this.enabled = (Boolean) registrar.enabled;
      this.metadata = (FormatRecord) registrar.metadata;
      this.primary = (EncodedValue) registrar.primary;
      this.secondary = (EncodedValue) registrar.secondary;
    }

    @Override
    public final boolean equals(Object thatObj) {
      if (thatObj == this) {
        return true;
      }
      if (!(thatObj instanceof TokenState)) {
        return false;
      }
      TokenState that = (TokenState) thatObj;

      // Equality passes each field pair, plus two pairs of nulls, to the same helper and requires
      // every call to return true; the null pairs sit at the same positions as the nulls in the
      // hash array.
      return of.t_2.k(token, that.token)
          && of.t_2.k(null, null)
          && of.t_2.k(enabled, that.enabled)
          && of.t_2.k(null, null)
          && of.t_2.k(metadata, that.metadata)
          && of.t_2.k(primary, that.primary)
          && of.t_2.k(secondary, that.secondary);
    }

    @Override
    public final int hashCode() {
      // Arrays.hashCode runs over seven slots; the fixed nulls at indexes 1 and 3 each add 0 but
      // still change the multipliers applied to the fields after them.
      return Arrays.hashCode(
          new Object[] {token, null, enabled, null, metadata, primary, secondary});
    }
}
