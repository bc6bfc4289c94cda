/*
 * Ad task runner that submits load work through a TaskGate and checks requests against a
 * validator. isValid asks the validator first, even when the request's source has no policy data.
 * It passes only if the policy data is present and the validator agrees. While the policy-logging
 * flag is on, both outcomes are also written to the SignalLog as "1" or "0".
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorTaskRunner implements AdTaskRunner {
   public final RunnerConfig config;
   public final RequestValidator validator;
   public final RunnerFactory factory;
   public final ScheduledExecutorService executor;
   public final TaskGate gate;
   public final SignalLog logger;

   public ExecutorTaskRunner(
      RunnerConfig config,
      RequestValidator validator,
      RunnerFactory factory,
      ScheduledExecutorService executor,
      TaskGate gate,
      SignalLog logger) {
      this.config = config;
      this.validator = validator;
      this.factory = factory;
      this.executor = executor;
      this.gate = gate;
      this.logger = logger;
   }

   @Override
   public final PendingResult load(LoadRequest request, Requester requester) {
      // The load itself runs inside LoadTask; the gate decides when it runs and supplies the
      // returned PendingResult.
      return this.gate.submit(new LoadTask(this, request, requester, 5));
   }

   @Override
   public final boolean isValid(LoadRequest asset, Requester requester) {
      PolicyData policyData = ((SourceConfig) asset.spec.source).getPolicy();
      boolean isValid = this.validator.isValid(asset, requester);
      if (((Boolean) FlagRegistry.INSTANCE.reader.get(AdFlags.POLICY_LOGGING)).booleanValue()) {
         this.logger.values.put("", policyData != null ? "1" : "0");
         this.logger.values.put("", true != isValid ? "0" : "1");
      }
      return policyData != null && isValid;
   }
}
