// Stand-in for the Kafka interface library's listener that starts itself through its factory.
package nsp_kafka_interface.kafka.messages.consumer;

import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.util.Either;

public abstract class AutoStartMessageConsumerListener {

    public AutoStartMessageConsumerListener(MessageConsumerFactory factory) {
        factory.start(this);
    }

    public abstract MessageConsumerListenerConfig listenerConfig();

    public abstract Future<Either<MessageProcessingFailed, MessageProcessingSuccessful>> onMessageReceived(Object message, ExecutionContext context);
}
